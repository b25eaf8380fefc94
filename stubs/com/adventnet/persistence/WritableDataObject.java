// Stand-in of the host's persistence layer; not rebuilt. An empty data object.
package com.adventnet.persistence;

public class WritableDataObject extends DataObject {
}
