// Stand-in for GeoTools: reads the geometries of a .shp file into JTS, in record order.
package org.geotools.data.shapefile;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

final class ShpReader
{
    private static final int NULL_SHAPE = 0;
    private static final int POINT = 1;
    private static final int POLYLINE = 3;
    private static final int POLYGON = 5;
    private static final int HEADER_LENGTH = 100;

    private static final GeometryFactory FACTORY = new GeometryFactory();

    private ShpReader()
    {
    }

    /** The geometry class of the file, from the shape type in its header. */
    static Class<?> binding(byte[] shp) throws IOException
    {
        switch (plainType(ByteBuffer.wrap(shp).order(ByteOrder.LITTLE_ENDIAN).getInt(32)))
        {
            case POINT:
                return Point.class;
            case POLYLINE:
                return MultiLineString.class;
            case POLYGON:
                return MultiPolygon.class;
            default:
                throw new IOException("Unsupported shape type in the .shp header");
        }
    }

    /** One geometry per record (null for a null shape). */
    static List<Geometry> readGeometries(byte[] shp) throws IOException
    {
        ByteBuffer big = ByteBuffer.wrap(shp);
        ByteBuffer little = ByteBuffer.wrap(shp).order(ByteOrder.LITTLE_ENDIAN);
        List<Geometry> geometries = new ArrayList<>();
        int offset = HEADER_LENGTH;
        while (offset < shp.length)
        {
            // Record header: record number, then content length in 16-bit words (both big-endian).
            int contentLength = 2 * big.getInt(offset + 4);
            geometries.add(readShape(little, offset + 8));
            offset += 8 + contentLength;
        }
        return geometries;
    }

    /** Z and M variants are read as their 2D shape type (their x, y layout is the same). */
    private static int plainType(int shapeType)
    {
        switch (shapeType)
        {
            case 11:
            case 21:
                return POINT;
            case 13:
            case 23:
                return POLYLINE;
            case 15:
            case 25:
                return POLYGON;
            default:
                return shapeType;
        }
    }

    private static Geometry readShape(ByteBuffer little, int offset) throws IOException
    {
        int shapeType = little.getInt(offset);
        switch (plainType(shapeType))
        {
            case NULL_SHAPE:
                return null;
            case POINT:
                return FACTORY.createPoint(new Coordinate(little.getDouble(offset + 4), little.getDouble(offset + 12)));
            case POLYLINE:
                Coordinate[][] parts = readParts(little, offset);
                LineString[] lines = new LineString[parts.length];
                for (int i = 0; i < parts.length; i++)
                {
                    lines[i] = FACTORY.createLineString(parts[i]);
                }
                return FACTORY.createMultiLineString(lines);
            case POLYGON:
                return polygons(readParts(little, offset));
            default:
                throw new IOException("Unsupported shape type " + shapeType);
        }
    }

    /**
     * The parts of a polyline or polygon record: shape type, box (4 doubles), number of parts,
     * number of points, the index of each part's first point, then the points.
     */
    private static Coordinate[][] readParts(ByteBuffer little, int offset)
    {
        int numParts = little.getInt(offset + 36);
        int numPoints = little.getInt(offset + 40);
        int partsOffset = offset + 44;
        int pointsOffset = partsOffset + 4 * numParts;
        Coordinate[][] parts = new Coordinate[numParts][];
        for (int p = 0; p < numParts; p++)
        {
            int start = little.getInt(partsOffset + 4 * p);
            int end = p + 1 < numParts ? little.getInt(partsOffset + 4 * (p + 1)) : numPoints;
            parts[p] = new Coordinate[end - start];
            for (int i = start; i < end; i++)
            {
                int pointOffset = pointsOffset + 16 * i;
                parts[p][i - start] = new Coordinate(little.getDouble(pointOffset), little.getDouble(pointOffset + 8));
            }
        }
        return parts;
    }

    /**
     * Clockwise rings are shells and counter-clockwise rings are holes. Each hole goes to the
     * smallest shell that contains it; a hole inside no shell is kept as a shell.
     */
    private static MultiPolygon polygons(Coordinate[][] rings)
    {
        List<LinearRing> shells = new ArrayList<>();
        List<List<LinearRing>> shellHoles = new ArrayList<>();
        List<LinearRing> holes = new ArrayList<>();
        for (Coordinate[] ring : rings)
        {
            if (CGAlgorithms.isCCW(ring))
            {
                holes.add(FACTORY.createLinearRing(ring));
            }
            else
            {
                shells.add(FACTORY.createLinearRing(ring));
                shellHoles.add(new ArrayList<>());
            }
        }
        for (LinearRing hole : holes)
        {
            int owner = -1;
            for (int i = 0; i < shells.size(); i++)
            {
                if (contains(shells.get(i), hole) && (owner < 0
                    || shells.get(i).getEnvelopeInternal().getArea() < shells.get(owner).getEnvelopeInternal().getArea()))
                {
                    owner = i;
                }
            }
            if (owner < 0)
            {
                shells.add(hole);
                shellHoles.add(new ArrayList<>());
            }
            else
            {
                shellHoles.get(owner).add(hole);
            }
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int i = 0; i < polygons.length; i++)
        {
            polygons[i] = FACTORY.createPolygon(shells.get(i), shellHoles.get(i).toArray(new LinearRing[0]));
        }
        return FACTORY.createMultiPolygon(polygons);
    }

    private static boolean contains(LinearRing shell, LinearRing hole)
    {
        return shell.getEnvelopeInternal().contains(hole.getEnvelopeInternal())
            && CGAlgorithms.isPointInRing(hole.getCoordinateN(0), shell.getCoordinates());
    }
}
