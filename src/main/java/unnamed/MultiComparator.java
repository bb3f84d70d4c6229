/*
 * A comparator whose ordering depends on mode, with target as the shared context. Mode 0 delegates
 * to a scorer, mode 1 sorts by rank from highest to lowest, mode 2 orders codec entries by their
 * codec class, and any other mode orders sizes by how close they are to a rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.media.MediaCodec;
import android.util.Size;

import java.util.Comparator;

public final class MultiComparator implements Comparator {
    public final int mode;
    public final Object target;

    public MultiComparator(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object left, Object right) {
        Object context = target;
        Rect rect;
        Size first;
        Size second;
        switch(mode) {
            case 0:
                Scorer scorer = (Scorer) context;
                return ((Number)scorer.score(left, right)).intValue();
            case 1:
                Ranker ranker = (Ranker) context;
                // Swapping the operands gives descending order; for example, ranks 5 and 2 give
                // -3, which puts the rank-5 item first.
                return ranker.rank(right) - ranker.rank(left);
            case 2:
                CodecSelector selector = (CodecSelector) context;
                CodecEntry firstEntry = (CodecEntry) left;
                CodecEntry secondEntry = (CodecEntry) right;
                // The getClass call only forces a null check on selector.
                selector.getClass();
                byte itemType;
                // Software and external codecs rank 0, MediaCodec ranks 2 and any other class
                // ranks 1, so ascending order puts software and external codecs first and
                // MediaCodec last.
                if (firstEntry.info.codecClass == MediaCodec.class) {
                    itemType = 2;
                } else if (firstEntry.info.codecClass !=
                        SoftwareCodec.class && firstEntry.info.codecClass != ExternalCodec.class) {
                    itemType = 1;
                } else {
                    itemType = 0;
                }

                byte itemType2;
                if (secondEntry.info.codecClass == MediaCodec.class) {
                    itemType2 = 2;
                } else if (secondEntry.info.codecClass !=
                        SoftwareCodec.class && secondEntry.info.codecClass != ExternalCodec.class) {
                    itemType2 = 1;
                } else {
                    itemType2 = 0;
                }

                return itemType - itemType2;
            default:
                rect = (Rect) context;
                first = (Size) left;
                second = (Size) right;
                // The distance is the sum of the absolute width and height differences; against a
                // 100x100 rect, 110x90 scores 20 and 100x130 scores 30, so 110x90 sorts first.
                int dw = first.getWidth() - rect.width();
                int diffa = Math.abs(dw);
                int dh = first.getHeight() - rect.height();
                diffa += Math.abs(dh);
                dw = second.getWidth() - rect.width();
                int diffb = Math.abs(dw); diffb += Math.abs(second.getHeight() - rect.height());
                return diffa - diffb;
        }
    }
}
