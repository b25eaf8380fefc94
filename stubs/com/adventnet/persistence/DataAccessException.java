// Stand-in of the host's persistence layer; not rebuilt.
package com.adventnet.persistence;

public class DataAccessException extends Exception {
    public DataAccessException(String message) {
        super(message);
    }
}
