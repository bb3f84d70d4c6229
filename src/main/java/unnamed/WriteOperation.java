/*
 * Value object holding a list of URIs, a target path and an operation type, with equality, hash
 * code and text all built from those three fields.
 */
package unnamed;

import java.util.ArrayList;

public final class WriteOperation {
    public final ArrayList uris;
    public final String targetPath;
    public final OperationType operationType;

    public WriteOperation(ArrayList  uris, String targetPath, OperationType operationType) {
        this.uris = uris;
        this.targetPath = targetPath;
        this.operationType = operationType;
    }

    /**
     * Equal only when both lists and both paths are equal and the operation types are the same
     * instance; uris and targetPath must be non-null, since their methods are called directly.
     */
    public boolean equals(Object other) {
        if(this != other) {
            if(other instanceof WriteOperation) {
                WriteOperation that = (WriteOperation)other;
                if(this.uris.equals(that.uris) && this.targetPath.equals(that.targetPath) && this.operationType == that.operationType) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Combines the three field hashes in order with the multiplier 31, so the same fields in
        // another order give a different hash.
        int result = this.uris.hashCode();
        result = result * 31 + this.targetPath.hashCode();
        result = result * 31 + this.operationType.hashCode();
        return result;
    }

    public String toString() {
        return "WriteOperation(uris=" + this.uris + ", targetPath=" + this.targetPath + ", operationType=" + this.operationType + ")";
    }
}
