/*
 * Runnable that performs one of two checks on a list of strings and posts the result, with the
 * callback, to the owner's handler. The constructor used fixes the mode: (texts, owner, callback)
 * selects glyph filtering and (owner, texts, callback) selects language detection. Glyph filtering
 * returns the subset of texts the default Paint cannot render. Language detection returns one list
 * of language tags per text. Failures never escape run; they become empty lists.
 */
package unnamed;

import android.graphics.Paint;
import android.icu.util.ULocale;
import android.os.Build;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.view.textclassifier.TextLanguage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LanguageDetectTask implements Runnable {
    /**
     * 0 selects glyph filtering; any other value, here only 1, selects language detection.
     */
    public final int mode;
    public final List texts;
    public final DeviceStatusReporter owner;
    public final RestorationResultHandler callback;

    /**
     * The owner-first argument order selects detection mode 1.
     */
    public LanguageDetectTask(DeviceStatusReporter owner, List texts, RestorationResultHandler callback) {
        this.mode = 1;
        this.owner = owner;
        this.texts = texts;
        this.callback = callback;
    }

    /**
     * The texts-first argument order selects glyph-filtering mode 0.
     */
    public LanguageDetectTask(List texts, DeviceStatusReporter owner, RestorationResultHandler callback) {
        this.mode = 0;
        this.texts = texts;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        List list = this.texts;
        List list2;
        RestorationResultHandler restorationResultHandler = this.callback;
        DeviceStatusReporter deviceStatusReporter = this.owner;
        switch (this.mode) {
            case 0:
                // Keeps the texts the default font cannot draw, also without the emoji variation selector.
                try {
                    Paint paint = new Paint();
                    ArrayList filtered = new ArrayList();
                    for (Object obj : list) {
                        String str2 = (String) obj;
                        // A text is kept only if Paint has no glyph for it and, when it holds
                        // U+FE0F, also none for the text with every U+FE0F removed; a sequence
                        // that draws once U+FE0F is stripped is therefore dropped.
                        if (!paint.hasGlyph(str2) && (!TextUtils2.containsChar(str2, '\ufe0f') || !paint.hasGlyph(StringUtils.replace(str2, "\ufe0f", "")))) {
                            filtered.add(obj);
                        }
                    }
                    list2 = filtered;
                } catch (Throwable ignored) {
                    // Any failure, including in Paint creation, yields an empty list rather than a
                    // partial one.
                    list2 = EmptyLists.EMPTY;
                }
                // The filtered list is posted through the owner's handler as ContactsReplyTask2
                // variant 0, not handed to the callback on this thread.
                deviceStatusReporter.handler.post(new MapReplyTask(restorationResultHandler, list2, 0));
                break;
            default:
                // Detects up to three language tags per text, for at most 200 texts cut to 64 chars.
                detect: {
                    // Detection is not attempted below API 29; there, every input text gets an
                    // empty list, so the result has the same length as the input.
                    if (Build.VERSION.SDK_INT < 29) {
                        list2 = new ArrayList(Iterables.sizeOrDefault(list, 10));
                        for (Object text : list) {
                            list2.add(EmptyLists.EMPTY);
                        }
                    } else {
                        TextClassifier textClassifier;
                        try {
                            TextClassificationManager m = deviceStatusReporter.context.getSystemService(TextClassificationManager.class);
                            textClassifier = m.getTextClassifier();
                        } catch (Exception e) {
                            // If the classifier cannot be obtained, each text gets an empty list
                            // and the labelled break skips detection.
                            list2 = new ArrayList(Iterables.sizeOrDefault(list, 10));
                            for (Object text : list) {
                                list2.add(EmptyLists.EMPTY);
                            }
                            break detect;
                        }
                        // Only the first 200 texts are classified, so on this path 250 input texts
                        // give 200 result lists.
                        Iterable texts2 = CollectionUtils.takeFirst(200, list);
                        list2 = new ArrayList(Iterables.sizeOrDefault(texts2, 10));
                        for (String text : (Iterable<String>) texts2) {
                            Object languages;
                            try {
                                TextLanguage textLanguage = textClassifier.detectLanguage(new TextLanguage.Request.Builder(TextUtils2.truncate(64, text)).build());
                                // At most three hypotheses are read: with 5 available, indices 0,
                                // 1 and 2; with 1, only index 0.
                                int min = Math.min(textLanguage.getLocaleHypothesisCount(), 3);
                                IntRange range = IntRange.until(0, min);
                                ArrayList arrayList2 = new ArrayList(Iterables.sizeOrDefault(range, 10));
                                Iterator rangeIterator = range.iterator();
                                while (((IntProgressionIterator) rangeIterator).hasNext) {
                                    arrayList2.add(textLanguage.getLocale(((IntProgressionIterator) rangeIterator).nextInt()));
                                }
                                // The kept locales are reordered by a LocaleComparator built from
                                // this TextLanguage and then turned into BCP 47 tags.
                                Iterable sortedLocales = CollectionUtils.sorted(arrayList2, new LocaleComparator(1, textLanguage));
                                ArrayList arrayList = new ArrayList(Iterables.sizeOrDefault(sortedLocales, 10));
                                for (ULocale locale : (Iterable<ULocale>) sortedLocales) {
                                    arrayList.add(locale.toLanguageTag());
                                }
                                languages = arrayList;
                            } catch (Exception e2) {
                                // A failure on one text gives that text an empty list and does not
                                // stop the others.
                                languages = EmptyLists.EMPTY;
                            }
                            list2.add(languages);
                        }
                    }
                }
                // Fallback and detected lists alike are posted as ActionTask variant 9 with the
                // callback.
                deviceStatusReporter.handler.post(new ActionTask(9, restorationResultHandler, list2));
                break;
        }
    }
}
