/*
 * Bundles many single-method callbacks into one class, and the final variant code chosen at
 * construction decides which behaviour createKeyProvider, apply and createCodecs take. The other
 * interface methods ignore the variant, so one instance can serve as a codec ranker, executor
 * closer, signature matcher or method-call handler. Case 14 of apply builds a second instance with
 * variant 19 to use as its per-item transform. The static throw helpers build each exception
 * message by concatenating a prefix and details, so a call site needs only one line.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;

public final class PlatformDispatcher implements KeyProviderFactory, CodecRegistry, ExecutorCloser, ResultMapper, CodecRanker, Transform, SignatureMatcher, CodecFactory, MethodCallHandler {
    /**
     * Set by the int constructor, or fixed at 28 by the HostContext one; a value without a
     * matching case falls to the default branch of each switch.
     */
    public final int variant;

    public static void throwAssertion(Object message) {
        throw new AssertionError(message);
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwIllegalArgumentPair(Object detail1, Object detail2) {
        // String concatenation prints null details as the text null instead of failing.
        throw new IllegalArgumentException("" + detail1 + detail2);
    }

    public static void throwIllegalArgumentValue(int detail, String prefix) {
        throw new IllegalArgumentException(prefix + detail);
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalStateValue(Object detail, String prefix) {
        CharSequence s = prefix + detail;
        throw new IllegalStateException(s.toString());
    }

    public static void throwIllegalArgumentWith(String prefix, Object detail1,
                                                Object detail2, Object detail3) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(detail1);
        sb.append(detail2);
        sb.append(detail3);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIllegalStateWith(Object detail1, String prefix) {
        String s = prefix + detail1;
        throw new IllegalStateException(s);
    }

    public static void throwIoException(String message) throws IOException {
        throw new IOException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void throwIndexOutOfBounds(int position, int limit) {
        // The message reads, for example, position=5, limit=3.
        String detail = "position=" + position + ", limit=" + limit;
        throw new IndexOutOfBoundsException(detail);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwUnsupportedOperation() {
        throw new UnsupportedCallException();
    }

    @Override
    public KeyProvider createKeyProvider(Context context, KeySpec secrets)
            throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException {
        // Variant 3 builds a ConverterState; every other variant, including 28, gets a
        // DefaultKeyProvider.
        switch (variant) {
            case 3:
                return new ConverterState(context, secrets);
            default:
                return new DefaultKeyProvider(context, secrets);
        }
    }

    @Override
    public void accept(Object executor) {
        // The cast throws ClassCastException for any argument that is not an ExecutorService;
        // shutdown lets queued tasks finish but accepts no new ones.
        ExecutorService service = (ExecutorService) executor;
        service.shutdown();
    }

    @Override
    public Object apply(Object optional) {
        switch (variant) {
            // Variants 12 and 13 return the first and second half of a ValuePair.
            case 12: {
                ValuePair container = (ValuePair) optional;
                return container.first;
            }
            case 14: {
                Source<?> source = ((ItemSourceProvider) optional).getSource();
                // Each source item passes through a variant-19 dispatcher, whose apply only casts
                // it to SignatureValue, so an item of another type throws ClassCastException no
                // later than the copy.
                return FixedList.copyOf(Lists.transform(source.items, new PlatformDispatcher(19)));
            }
            case 15: {
                ProtoMessage message = (ProtoMessage) optional;
                Serializers serializer = Serializers.SERIALIZER;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // The IOException is swallowed, so the returned array holds whatever bytes were
                // written before the failure, possibly none.
                try {
                    serializer.writeTo(message, output);
                } catch (IOException ignored) {
                }
                return output.toByteArray();
            }
            case 1:
                List<?> list = (List<?>) optional;
                ImageCaptureSettings settings = ImageCaptureUseCase.DEFAULT_CONFIG;
                return null;
            case 13: {
                ValuePair container = (ValuePair) optional;
                return container.second;
            }
            case 19:
                return (SignatureValue) optional;
            default:
                // A cast to Void accepts only null, so any other argument throws
                // ClassCastException before NullValue.INSTANCE is returned.
                Void none = (Void) optional;
                return NullValue.INSTANCE;
        }
    }

    @Override
    public int rankCodec(Object codec) {
        String name = ((CodecDescription) codec).name;
        // Codecs whose name starts with either listed prefix rank 1 and all others rank 0, so the
        // higher value marks exactly those codecs.
        if (name.startsWith("OMX.google") || name.startsWith("c2.android")) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean matchesSignature(int sample0, int sample1, int sample2,
                                    int sample3, int sample4) {
        // Returns true when samples 1 to 3 equal one of two fixed triples and, for that triple,
        // sample4 also has its expected value or sample0 is 2. A sample0 of 2 waives only the
        // sample4 check and never the triple.
        return (sample1 == 67
                && sample2 == 79
                && sample3 == 77
                && (sample4 == 77 || sample0 == 2))
                || (sample1 == 77
                && sample2 == 76
                && sample3 == 76
                && (sample4 == 84 || sample0 == 2));
    }

    @Override
    public Extractor[] createCodecs() {
        // Variant 20 yields an Mp4Extractor built with the unsupported text-parser factory and
        // argument 16, variant 23 yields a DecoderCodec and all others an EncoderCodec. Each call
        // returns a new one-element array.
        switch (variant) {
            case 20:
                return new Extractor[]{new Mp4Extractor(TextParserFactory.UNSUPPORTED, 16)};
            case 23:
                return new Extractor[]{new DecoderCodec()};
            default:
                return new Extractor[]{new EncoderCodec()};
        }
    }

    /**
     * The HostContext argument is ignored; only the variant is set.
     */
    public PlatformDispatcher(HostContext unit) {
        variant = 28;
    }

    public PlatformDispatcher(int variant) {
        this.variant = variant;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannelResult result) {
        // Only the method name listen yields the empty-lists payload; every other name succeeds
        // with null and is not reported as unimplemented.
        EmptyLists payload = call.method.equals("listen") ? EmptyLists.EMPTY : null;

        ((RestorationResultHandler) result).success(payload);
    }
}
