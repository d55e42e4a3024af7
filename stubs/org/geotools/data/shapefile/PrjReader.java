// Stand-in for GeoTools: takes the CRS name and axis unit from the WKT of a .prj file.
package org.geotools.data.shapefile;

import org.geotools.referencing.crs.AbstractSingleCRS;

final class PrjReader
{
    private PrjReader()
    {
    }

    /**
     * The name is that of the outermost element (PROJCS["name",...] or GEOGCS["name",...]). A
     * GEOGCS is in degrees; otherwise the unit is the UNIT element directly inside the outermost
     * one (not the angular UNIT of the nested GEOGCS).
     */
    static AbstractSingleCRS parse(String wkt)
    {
        String text = wkt.trim();
        String name = quoted(text, 0);
        if (text.startsWith("GEOGCS"))
        {
            return new AbstractSingleCRS(name, "\u00b0");
        }
        String unit = null;
        int depth = 0;
        boolean inQuotes = false;
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '"')
            {
                inQuotes = !inQuotes;
            }
            else if (!inQuotes && (c == '[' || c == '('))
            {
                depth++;
            }
            else if (!inQuotes && (c == ']' || c == ')'))
            {
                depth--;
            }
            else if (!inQuotes && depth == 1 && text.startsWith("UNIT", i))
            {
                unit = abbreviation(quoted(text, i));
            }
        }
        return new AbstractSingleCRS(name, unit);
    }

    /** The first quoted string at or after from. */
    private static String quoted(String text, int from)
    {
        int start = text.indexOf('"', from) + 1;
        return text.substring(start, text.indexOf('"', start));
    }

    /** The abbreviations drarorio.util.Unit recognises; an unknown unit keeps its WKT name. */
    private static String abbreviation(String unitName)
    {
        String name = unitName.toLowerCase();
        if (name.startsWith("kilomet"))
        {
            return "km";
        }
        if (name.startsWith("centimet"))
        {
            return "cm";
        }
        if (name.startsWith("millimet"))
        {
            return "mm";
        }
        if (name.startsWith("decimet"))
        {
            return "dm";
        }
        if (name.startsWith("met"))
        {
            return "m";
        }
        if (name.contains("foot") || name.contains("feet"))
        {
            return "ft";
        }
        if (name.contains("yard"))
        {
            return "yd";
        }
        if (name.contains("inch"))
        {
            return "in";
        }
        if (name.contains("nautical"))
        {
            return "nm";
        }
        if (name.contains("mile"))
        {
            return "mi";
        }
        return unitName;
    }
}
