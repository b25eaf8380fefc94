// Stand-in of the host's EDR core; not rebuilt. The service life cycle that the server calls.
package com.me.edr.core.service;

import com.adventnet.persistence.DataObject;

public abstract class EDRServiceInterface {
    public abstract void synchronousCreate(DataObject dataObject) throws Exception;

    public abstract void synchronousStart() throws Exception;

    public abstract void asynchronousStart() throws Exception;

    public abstract void synchronousStop() throws Exception;

    public abstract void synchronousDestroy() throws Exception;
}
