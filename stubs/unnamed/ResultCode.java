/*
 * Stands in for the result-code enum that ResultCodes scans: all is its entries in declaration
 * order and value a code's number. The first commit names none of its codes, so none is declared.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ResultCode {
    ;

    public static final List<ResultCode> all = Collections.unmodifiableList(Arrays.asList(values()));

    public final int value;

    ResultCode(int value) {
        this.value = value;
    }
}
