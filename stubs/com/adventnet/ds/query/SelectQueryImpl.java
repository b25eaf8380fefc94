// Stand-in of the host's persistence layer; not rebuilt. Selects every column of one table.
package com.adventnet.ds.query;

public class SelectQueryImpl implements SelectQuery {
    private final Table table;
    private Criteria criteria;

    public SelectQueryImpl(Table table) {
        this.table = table;
    }

    @Override
    public void setCriteria(Criteria criteria) {
        this.criteria = criteria;
    }

    @Override
    public Criteria getCriteria() {
        return criteria;
    }

    @Override
    public void addSelectColumn(Column column) {
    }

    @Override
    public Table getTable() {
        return table;
    }
}
