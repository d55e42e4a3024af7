package drarorio.segregation.indice;

/**
 * Sorting of the rows of a data array.
 */
public class IndicesSort {

    /**
     * Sorts the rows ascending on the given column, in place, moving whole rows. Rows are swapped
     * only when strictly greater, so equal keys keep their order.
     */
    public static void bubbleSort(double[][] rows, int column) {
        for (int end = rows.length - 1; end > 0; end--) {
            for (int i = 0; i < end; i++) {
                if (rows[i][column] > rows[i + 1][column]) {
                    double[] row = rows[i];
                    rows[i] = rows[i + 1];
                    rows[i + 1] = row;
                }
            }
        }
    }
}
