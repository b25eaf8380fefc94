// Stand-in of the host's persistence layer; not rebuilt. The rows of a query or of a write.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataObject {
    final List<Row> rows = new ArrayList<>();

    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public Row getRow(String tableName) {
        return getRow(tableName, null);
    }

    public Row getRow(String tableName, Criteria criteria) {
        for (Row row : rows) {
            if (row.getTableName().equals(tableName) && (criteria == null || criteria.matches(row))) {
                return row;
            }
        }
        return null;
    }

    public Iterator getRows(String tableName) {
        return rows.stream().filter(row -> row.getTableName().equals(tableName)).iterator();
    }

    public void addRow(Row row) {
        rows.add(row);
    }

    public void updateRow(Row row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }
}
