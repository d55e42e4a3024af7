// Stand-in for GeoTools: reads the columns and records of a .dbf file with javadbf.
package org.geotools.data.shapefile;

import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.geotools.feature.type.AttributeDescriptorImpl;
import org.opengis.feature.type.AttributeDescriptor;

final class DbfReader
{
    private final List<AttributeDescriptor> columns = new ArrayList<>();
    private final List<Object[]> rows = new ArrayList<>();

    /**
     * Deleted records are read too, so that records stay aligned with the .shp records: javadbf
     * then puts a "deleted" flag before the file's columns (field and value 0).
     */
    DbfReader(InputStream in)
    {
        try (DBFReader reader = new DBFReader(in, true))
        {
            Class<?>[] bindings = new Class<?>[reader.getFieldCount() - 1];
            for (int i = 0; i < bindings.length; i++)
            {
                DBFField field = reader.getField(i + 1);
                bindings[i] = binding(field);
                columns.add(new AttributeDescriptorImpl(field.getName(), bindings[i]));
            }
            for (Object[] record = reader.nextRecord(); record != null; record = reader.nextRecord())
            {
                Object[] values = null;
                if (!Boolean.TRUE.equals(record[0]))
                {
                    values = new Object[bindings.length];
                    for (int i = 0; i < values.length; i++)
                    {
                        values[i] = convert(record[i + 1], bindings[i]);
                    }
                }
                rows.add(values);
            }
        }
    }

    List<AttributeDescriptor> getColumns()
    {
        return columns;
    }

    /** The values of each record in file order, or null for a deleted record. */
    List<Object[]> getRows()
    {
        return rows;
    }

    private static Class<?> binding(DBFField field)
    {
        switch (field.getType())
        {
            case NUMERIC:
                if (field.getDecimalCount() > 0)
                {
                    return Double.class;
                }
                return field.getLength() >= 10 ? Long.class : Integer.class;
            case FLOATING_POINT:
                return Double.class;
            case CHARACTER:
                return String.class;
            case DATE:
                return Date.class;
            case LOGICAL:
                return Boolean.class;
            default:
                return Object.class;
        }
    }

    /** javadbf gives numbers as BigDecimal (null when blank) and text with its padding. */
    private static Object convert(Object value, Class<?> binding)
    {
        if (value == null)
        {
            return null;
        }
        if (binding == Integer.class)
        {
            return ((Number) value).intValue();
        }
        if (binding == Long.class)
        {
            return ((Number) value).longValue();
        }
        if (binding == Double.class)
        {
            return ((Number) value).doubleValue();
        }
        if (binding == String.class)
        {
            return ((String) value).trim();
        }
        return value;
    }
}
