/*
 * Stands in for com.google.protobuf.Internal.ProtobufList, the list that holds a repeated field;
 * ty3 and qy3 (an int list) are it under shrunk names.
 */
package unnamed;

import java.util.List;

public interface FieldList extends List {
}
