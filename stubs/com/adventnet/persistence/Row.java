// Stand-in of the host's persistence layer; not rebuilt.
package com.adventnet.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

public class Row {
    private final String tableName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Row(String tableName) {
        this.tableName = tableName;
    }

    Row(Row row) {
        this(row.tableName);
        values.putAll(row.values);
    }

    public String getTableName() {
        return tableName;
    }

    public Object get(String columnName) {
        return values.get(columnName);
    }

    public void set(String columnName, Object value) {
        values.put(columnName, value);
    }

    public int getInt(String columnName) {
        return ((Number) values.get(columnName)).intValue();
    }

    Map<String, Object> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return tableName + values;
    }
}
