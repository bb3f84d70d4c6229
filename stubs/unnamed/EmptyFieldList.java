/*
 * Stands in for protobuf's empty repeated-field list (ProtobufArrayList.emptyList()), the default
 * of a repeated field.
 */
package unnamed;

import java.util.AbstractList;

public class EmptyFieldList extends AbstractList implements FieldList {
    public static final EmptyFieldList EMPTY = new EmptyFieldList();

    protected EmptyFieldList() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: 0");
    }

    @Override
    public int size() {
        return 0;
    }
}
