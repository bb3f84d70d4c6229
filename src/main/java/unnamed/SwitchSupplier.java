/*
 * Builds one of many unrelated values, chosen by the integer kind fixed at construction. The
 * values include main-looper or worker-thread handlers, a single-thread executor, variant holders,
 * and the set of bit indexes decoded from a comma-separated system property. It also builds camera
 * surface combination lists, audio MIME lists and per-codec MIME tables. QualityProfiles wraps
 * kinds 7 and 8 in LazyValue, so each of those lists is built when its LazyValue first asks for
 * it. Every call runs the chosen branch again.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class SwitchSupplier implements Callback {
    /**
     * Selects the branch in call; kinds with no case of their own fall to default, which gives the
     * same main-looper handler as kind 1.
     */
    public final int kind;

    /**
     * Always selects kind 17, so get decodes the backported-fix bitset; the source argument is not
     * kept.
     */
    public SwitchSupplier(FixSource source) {
        this.kind = 17;
    }

    @Override
    public final Object call() {
        int n = this.kind;
        Unit unit = Unit.INSTANCE;
        int bit = 0;
        // Cases 0 and 19 give the same VariantHolder(3); 9, 15, 16 and 18 differ only in the
        // holder's argument.
        switch (n) {
            default: {
                return new Handler(Looper.getMainLooper());
            }
            case 19: {
                return new VariantHolder(3);
            }
            case 18: {
                return new VariantHolder(2);
            }
            case 17: {
                // Starting from an empty string means a missing SystemProperties class or method,
                // or a failed invoke, ends in the catch below with no numbers to parse.
                String value = "";
                try {
                    Class systemProperties = Class.forName("android.os.SystemProperties");
                    // The method is static, so the Class object passed as receiver is ignored; the
                    // second argument is the default returned when the property is unset.
                    Object result = systemProperties.getMethod("get", String.class, String.class)
                            .invoke(systemProperties, "ro.build.backported_fixes.alias_bitset.long_list", "");
                    // Throws NullPointerException when invoke returned null, which the catch
                    // absorbs, leaving value empty.
                    result.getClass();
                    value = (String) result;
                }
                catch (Exception exception) {
                }
                // Example: "12,x,7" keeps only 12, because parsing stops at x and the 7 after it
                // is never read.
                ArrayList longs = new ArrayList(10);
                // stop at the first part that is not a number
                for (String part : TextUtils2.split(value, new char[]{','})) {
                    try {
                        longs.add(Long.valueOf(Long.parseLong(part)));
                        continue;
                    }
                    catch (NumberFormatException numberFormatException) {
                    }
                    break;
                }
                // BitSet.valueOf reads each long as 64 bits, least significant first: "5,1" sets
                // bits 0 and 2 from the first word and bit 64 from the second.
                BitSet bits = BitSet.valueOf(ArrayHelpers.toLongArray(CollectionHelpers.toList(longs)));
                // The size is 64 per parsed word, so it is zero only when no number was parsed,
                // such as for an empty property.
                int size = bits.size();
                if (size != 0) {
                    IntSet set = new IntSet();
                    // collect the indexes of all set bits
                    for (; bit >= 0; bit++, bit = bits.nextSetBit(bit)) {
                        // The loop starts at 0 instead of nextSetBit(0), so bit 0 must be tested
                        // here; later passes land only on set bits, and nextSetBit returning -1
                        // ends the loop.
                        if (bits.get(bit)) {
                            set.add(bit);
                        }
                        // Without this stop, bit++ would wrap to Integer.MIN_VALUE and nextSetBit
                        // would throw on the negative index.
                        if (bit == Integer.MAX_VALUE) {
                            break;
                        }
                    }
                    SetBackingMap backing = set.backing;
                    // For "0", size is 64 but no bit is set, so count stays 0 and the shared EMPTY
                    // set is returned instead of the builder.
                    backing.build();
                    return backing.size > 0 ? set : IntSet.EMPTY;
                }
                // Reached when the property is empty or its first part is not a number.
                return EmptySet.INSTANCE;
            }
            case 16: {
                return new VariantHolder(0);
            }
            case 15: {
                return new VariantHolder(1);
            }
            case 14: {
                return unit;
            }
            case 13: {
                // The thread is started first because HandlerThread.getLooper returns null for a
                // thread that is not alive and otherwise waits until the looper is ready.
                HandlerThread handlerThread = new HandlerThread("TalkNestNotifyChannels");
                handlerThread.start();
                return new Handler(handlerThread.getLooper());
            }
            case 12: {
                return Executors.newSingleThreadExecutor(new NotifyThreadFactory());
            }
            case 11: {
                // Reading this static field makes the JVM initialize CameraRecorderChannel before
                // the unit value is returned.
                Set allowedStates = CameraRecorderChannel.ALLOWED_STATES;
                return unit;
            }
            case 10: {
                // Autoboxed to Boolean; the comparison is exact and case-sensitive.
                return Build.BRAND.equals("google");
            }
            case 9: {
                return new VariantHolder(4);
            }
            case 8: {
                // The resulting list holds combinations built around a PRIV 1080p stream: one from
                // profile1 via addAndStart with PRIV 1080p and 1440p added, one with PRIV UHD and
                // one combining PRIV and YUV at 1080p.
                ArrayList arrayList = new ArrayList<>();

                SurfaceCombination profile1 = new SurfaceCombination();
                Encoders.appendPair(profile1, SurfaceConfigFactory.create(SurfaceFormat.PRIV, SurfaceSize.S1080P_16_9, SurfaceConfigs.DEFAULT_USAGE), SurfaceFormat.PRIV, SurfaceSize.S1080P_16_9, SurfaceConfigs.DEFAULT_USAGE);
                SurfaceCombination accumulator = Encoders.addAndStart(arrayList, profile1);
                accumulator.add(SurfaceConfigFactory.create(SurfaceFormat.PRIV, SurfaceSize.S1080P_16_9, SurfaceConfigs.DEFAULT_USAGE));
                accumulator.add(SurfaceConfigFactory.create(SurfaceFormat.PRIV, SurfaceSize.S1440P_16_9, SurfaceConfigs.DEFAULT_USAGE));
                arrayList.add(accumulator);

                SurfaceCombination profileUhd = new SurfaceCombination();
                profileUhd.add(SurfaceConfigFactory.create(SurfaceFormat.PRIV, SurfaceSize.S1080P_16_9, SurfaceConfigs.DEFAULT_USAGE));
                profileUhd.add(SurfaceConfigFactory.create(SurfaceFormat.PRIV, SurfaceSize.UHD, SurfaceConfigs.DEFAULT_USAGE));
                arrayList.add(profileUhd);

                SurfaceCombination profileYuv = new SurfaceCombination();
                profileYuv.add(SurfaceConfigFactory.create(SurfaceFormat.PRIV, SurfaceSize.S1080P_16_9, SurfaceConfigs.DEFAULT_USAGE));
                Encoders.appendPair(profileYuv, SurfaceConfigFactory.create(SurfaceFormat.YUV, SurfaceSize.S1080P_16_9, SurfaceConfigs.DEFAULT_USAGE), SurfaceFormat.PRIV, SurfaceSize.S1080P_16_9, SurfaceConfigs.DEFAULT_USAGE);
                arrayList.add(profileYuv);

                return arrayList;
            }
            case 7: {
                // Reading this static field initializes QualityProfiles if that has not yet
                // happened.
                LazyValue qualityTable = QualityProfiles.qualityTableA;
                ArrayList arrayList = new ArrayList<>();

                SurfaceCombination profile1080p = new SurfaceCombination();
                profile1080p.add(SurfaceConfigFactory.create(SurfaceFormat.PRIV, SurfaceSize.S1080P_16_9, SurfaceConfigs.DEFAULT_USAGE));
                arrayList.add(profile1080p);

                SurfaceCombination profile720p = new SurfaceCombination();
                profile720p.add(SurfaceConfigFactory.create(SurfaceFormat.PRIV, SurfaceSize.S720P_16_9, SurfaceConfigs.DEFAULT_USAGE));
                arrayList.add(profile720p);

                // Each buildQualityPairs call adds two combinations, one with JPEG and one with
                // JPEG_R, so the nine calls here add 18 entries after the two single-stream ones,
                // 20 in all.
                arrayList.addAll(QualityProfiles.buildQualityPairs(SurfaceSize.S1080P_16_9, SurfaceSize.MAXIMUM_16_9));
                arrayList.addAll(QualityProfiles.buildQualityPairs(SurfaceSize.S1080P_16_9, SurfaceSize.UHD));
                arrayList.addAll(QualityProfiles.buildQualityPairs(SurfaceSize.S1080P_16_9, SurfaceSize.S1440P_16_9));
                arrayList.addAll(QualityProfiles.buildQualityPairs(SurfaceSize.S1080P_16_9, SurfaceSize.S1080P_16_9));
                arrayList.addAll(QualityProfiles.buildQualityPairs(SurfaceSize.S720P_16_9, SurfaceSize.MAXIMUM_16_9));
                arrayList.addAll(QualityProfiles.buildQualityPairs(SurfaceSize.S720P_16_9, SurfaceSize.UHD));
                arrayList.addAll(QualityProfiles.buildQualityPairs(SurfaceSize.S720P_16_9, SurfaceSize.S1080P_16_9));

                // The last two pairs use 4:3 sizes, each matched with the 4:3 maximum for the
                // photo stream.
                arrayList.addAll(QualityProfiles.buildQualityPairs(SurfaceSize.X_VGA, SurfaceSize.MAXIMUM_4_3));
                arrayList.addAll(QualityProfiles.buildQualityPairs(SurfaceSize.S1080P_4_3, SurfaceSize.MAXIMUM_4_3));

                return arrayList;
            }
            case 6: {
                return ListUtil.of(new String[]{"audio/vorbis", CodecMimeTypes.extraAudioMime});
            }
            case 5: {
                return ListUtil.of(new String[]{"audio/mp4a-latm", "audio/3gpp", "audio/amr-wb"});
            }
            case 4: {
                Integer firstGroup = 0;
                Integer secondGroup = 1;

                // Each codec table maps a group index (0 or 1) to an inner LinkedHashMap filled by
                // MapFiller from a MIME list and a profile list, so iteration follows insertion
                // order.
                LinkedHashMap allTable = new LinkedHashMap<>();
                // On a freshly made table the lookup always misses, so this get-or-create step
                // always inserts the inner map for group 0.
                Object allFirst = allTable.get(firstGroup);
                if (allFirst == null) {
                    allFirst = new LinkedHashMap<>();
                    allTable.put(firstGroup, allFirst);
                }
                new MapFiller(0, (Map) allFirst, 4).fill(
                        ListUtil.of(new String[]{"video/avc", "video/mp4v-es", "video/3gpp", CodecMimeTypes.primaryVideoMime,
                                CodecMimeTypes.extraVideoMime, CodecMimeTypes.secondaryVideoMime, CodecMimeTypes.tertiaryVideoMime}),
                        (List) CodecMimeTypes.primaryProfiles.getValue());
                // Group 1 holds only the VP MIME types, filled with the VP profile list instead of
                // the primary one.
                Object allSecond = allTable.get(secondGroup);
                if (allSecond == null) {
                    allSecond = new LinkedHashMap<>();
                    allTable.put(secondGroup, allSecond);
                }
                new MapFiller(1, (Map) allSecond, 4).fill(
                        ListUtil.of(new String[]{"video/x-vnd.on2.vp8", CodecMimeTypes.vpVideoMime}),
                        (List) CodecMimeTypes.vpProfiles.getValue());
                KeyValue pair3 = new KeyValue(CodecKind.ALL_CODECS, new MimeTable(allTable));

                // The basic table has only group 0, with three of the primary MIME types.
                LinkedHashMap basicTable = new LinkedHashMap<>();
                Object basicFirst = basicTable.get(firstGroup);
                if (basicFirst == null) {
                    basicFirst = new LinkedHashMap<>();
                    basicTable.put(firstGroup, basicFirst);
                }
                new MapFiller(0, (Map) basicFirst, 4).fill(
                        ListUtil.of(new String[]{CodecMimeTypes.primaryVideoMime, CodecMimeTypes.secondaryVideoMime, CodecMimeTypes.tertiaryVideoMime}),
                        (List) CodecMimeTypes.primaryProfiles.getValue());
                KeyValue pair4 = new KeyValue(CodecKind.BASIC_CODECS, new MimeTable(basicTable));

                LinkedHashMap mixedTable = new LinkedHashMap<>();
                Object mixedFirst = mixedTable.get(firstGroup);
                if (mixedFirst == null) {
                    mixedFirst = new LinkedHashMap<>();
                    mixedTable.put(firstGroup, mixedFirst);
                }
                new MapFiller(0, (Map) mixedFirst, 4).fill(
                        ListUtil.of(new String[]{CodecMimeTypes.primaryVideoMime, CodecMimeTypes.secondaryVideoMime, CodecMimeTypes.tertiaryVideoMime}),
                        (List) CodecMimeTypes.primaryProfiles.getValue());
                Object mixedSecond = mixedTable.get(secondGroup);
                if (mixedSecond == null) {
                    mixedSecond = new LinkedHashMap<>();
                    mixedTable.put(secondGroup, mixedSecond);
                }
                MapFiller mixedFiller = new MapFiller(1, (Map) mixedSecond, 4);
                String vpMime = CodecMimeTypes.vpVideoMime;
                // When vpVideoMime is null, group 1 is still created but filled from an empty
                // list.
                mixedFiller.fill(vpMime != null ? CollectionHelpers.singletonList(vpMime) : EmptyLists.INSTANCE,
                        (List) CodecMimeTypes.vpProfiles.getValue());
                KeyValue pair5 = new KeyValue(CodecKind.MIXED_CODECS, new MimeTable(mixedTable));

                // The minimal table keeps only two MIME types in group 0.
                LinkedHashMap minimalTable = new LinkedHashMap<>();
                Object minimalFirst = minimalTable.get(firstGroup);
                if (minimalFirst == null) {
                    minimalFirst = new LinkedHashMap<>();
                    minimalTable.put(firstGroup, minimalFirst);
                }
                new MapFiller(0, (Map) minimalFirst, 4).fill(
                        ListUtil.of(new String[]{CodecMimeTypes.primaryVideoMime, CodecMimeTypes.secondaryVideoMime}),
                        (List) CodecMimeTypes.primaryProfiles.getValue());

                // The array order fixes the entry order passed to mapOfEntries: ALL, BASIC, MIXED,
                // MINIMAL, then the two fallbacks built from defaultTable.
                KeyValue[] pairs = new KeyValue[6];
                pairs[0] = pair3;
                pairs[1] = pair4;
                pairs[2] = pair5;
                pairs[3] = new KeyValue(CodecKind.MINIMAL_CODECS, new MimeTable(minimalTable));
                pairs[4] = new KeyValue(CodecKind.FALLBACK_PRIMARY, CodecMimeTypes.defaultTable());
                pairs[5] = new KeyValue(CodecKind.FALLBACK_SECONDARY, CodecMimeTypes.defaultTable());
                return MapUtils.mapOfEntries(pairs);
            }
            case 3: {
                return new StateObject();
            }
            case 2: {
                // Reading BackportedFixQuirk.a initializes that class before the new FixQuirkValue
                // is returned.
                LazyValue quirkFixes = BackportedFixQuirk.a;
                return new FixQuirkValue();
            }
            case 1: {
                return new Handler(Looper.getMainLooper());
            }
            case 0: {
                return new VariantHolder(3);
            }
        }
    }

    public SwitchSupplier(int kind) {
        this.kind = kind;
    }
}
