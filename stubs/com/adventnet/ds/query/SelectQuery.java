// Stand-in of the host's persistence layer; not rebuilt.
package com.adventnet.ds.query;

public interface SelectQuery {
    void setCriteria(Criteria criteria);

    Criteria getCriteria();

    void addSelectColumn(Column column);

    Table getTable();
}
