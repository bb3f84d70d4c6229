/*
 * Stands in for com.google.protobuf.Internal.ProtobufList, the list that holds a repeated field.
 */
package unnamed;

import java.util.List;

public interface FieldList extends List {
}
