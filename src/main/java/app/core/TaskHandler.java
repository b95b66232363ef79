/*
 * Callback and factory object whose behaviour depends partly on the mode set at construction; the
 * constructors set it to 0, a given value, 10, 25 or 26. runCallback and createPrimitive switch on
 * the mode. The other methods ignore it: they convert a binder to an interface, build HMAC key
 * templates, parse EAX keys and templates, look up a FLAC extractor by reflection, turn JSON into
 * a stream and open an async service connection.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.concurrent.Future;

import org.json.JSONObject;

import app.ads.AdClientHandle;

public final class TaskHandler implements ConstructorSupplier, JsonStreamConverter, app.client.ResultConsumer, TaskCallback,
        EventCallback, ObjectCallback, ParametersFactory, PrimitiveConstructor, KeyParser, ParametersSerializer, KeySerializer,
        BinderFunction {
    /**
     * Chooses the branch in runCallback and createPrimitive; no other method reads it.
     */
    public final int mode;

    public TaskHandler() {
        this.mode = 0;
    }

    public TaskHandler(int i) {
        this.mode = i;
    }

    public TaskHandler(ContentHost host, String first, String second) {
        this.mode = 10;
    }

    public TaskHandler(PlaybackTarget target, float value) {
        this.mode = 25;
    }

    public TaskHandler(PlaybackTarget target, int first, int second, boolean flag) {
        this.mode = 26;
    }

    @Override
    public final void runCallback(Object info) {
        // Each case casts info to the type it expects, so a mode that does not match its argument
        // fails with ClassCastException. Modes 12 to 17 forward one call each: release, stop,
        // close, disconnect, pause or resume.
        switch (this.mode) {
            case 9:
                ((app.listeners.Listener) info).onNotified();
                return;
            case 10: {
                PendingReport report = (PendingReport) info;
                return;
            }
            case 11: {
                PendingReport report = (PendingReport) info;
                // A null report throws NullPointerException before its values are copied into a
                // new IndexedMap built with 8.
                Objects.requireNonNull(report);
                app.collect.IndexedMap map = new app.collect.IndexedMap(8);
                app.base.CollectionUtil.copyInto(report.values, map);
                return;
            }
            case 12:
                ((SessionHandle) info).release();
                return;
            case 13:
                ((TrackingHandle) info).stop();
                return;
            case 14:
                ((AdClientHandle) info).close();
                return;
            case 15:
                ((ConnectionHandle) info).disconnect();
                return;
            case 16:
                ((WebViewHandle) info).pause();
                return;
            case 17:
                ((WebViewHandle) info).resume();
                return;
            case 25: {
                PlaybackListener listener = (PlaybackListener) info;
                return;
            }
            // Mode 26, mode 0 and every other unlisted mode land here.
            default: {
                PlaybackListener listener = (PlaybackListener) info;
                return;
            }
        }
    }

    @Override
    public final Object asMeasurementManager(Object obj) {
        IBinder iBinder = (IBinder) obj;
        MeasurementManager manager;

        int version = MeasurementManagerStub.version;
        // A null binder yields a null manager rather than an exception.
        if (iBinder == null) {
            manager = null;
        } else {
            IInterface queryLocalInterface = iBinder
                    .queryLocalInterface("com.google.android.gms.ads.measurement.IMeasurementManager");
            // Binder pattern: an object in the same process is returned as is, while a remote
            // binder is wrapped in a proxy.
            manager = queryLocalInterface instanceof MeasurementManager ? (MeasurementManager) queryLocalInterface
                    : new MeasurementManagerProxy(iBinder);
        }

        return manager;
    }

    @Override
    public final Object createPrimitive(androidx.activity.i_2 createPrimitive) throws GeneralSecurityException {
        // Mode 19 builds an EAX cipher straight from the key. Every other mode treats the key as a
        // LegacyKey and wraps a registry primitive with an output prefix.
        switch (mode) {
            case 19: {
                EaxKey key = (EaxKey) createPrimitive;

                // The secret key bytes are taken as an array and paired with the key's own output
                // prefix.
                return new EaxCipher(((ByteSequence) key.secretKey.bytes).toByteArray(), key.outputPrefix);
            }
            default: {
                LegacyKey legacyKey = (LegacyKey) createPrimitive;
                ProtoKeyData data = legacyKey.serialization;
                int materialIndex = SwitchTables.materialTypes[app.enums.EnumIndex.indexOf(data.materialType)];
                ProtoKeyData serialization = legacyKey.serialization;
                // The serialization is rebuilt as a KeyDataMessage with the same type URL, value
                // and material type, so the registry can return a KeyedPrimitive for it.
                KeyDataBuilder builder = KeyDataMessage.newBuilder();
                builder.setTypeUrl(serialization.typeUrl);
                builder.setValue(serialization.value);
                builder.setMaterialType(serialization.materialType);
                KeyedPrimitive primitive = (KeyedPrimitive) PrimitiveRegistry
                        .getPrimitive((KeyDataMessage) builder.build(), KeyedPrimitive.class);
                // The prefix depends on the prefix type ordinal: 1 uses tinkPrefix, 2 and 4 use
                // legacyPrefix, 3 uses the empty prefix, and any other ordinal throws. Each
                // non-empty prefix is built from the key's id requirement.
                int ordinal = serialization.prefixType.ordinal();
                ByteSequence prefix;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            prefix = OutputPrefixes.EMPTY;
                        } else {
                            if (ordinal != 4) {
                                throw new GeneralSecurityException("unknown output prefix type");
                            }
                            prefix = OutputPrefixes.legacyPrefix(legacyKey.serialization.idRequirement);
                        }
                    } else {
                        prefix = OutputPrefixes.legacyPrefix(legacyKey.serialization.idRequirement);
                    }
                } else {
                    prefix = OutputPrefixes.tinkPrefix(legacyKey.serialization.idRequirement);
                }
                // The chosen prefix is converted to bytes and stored alongside the primitive.
                return new DefaultPrimitive(primitive, prefix.toByteArray());
            }
        }
    }

    @Override
    public final SerializedKey createHmacKey(CryptoParameters hmacKey) throws GeneralSecurityException {
        // Builds a key template from the HMAC type URL and a serialized HmacKeyFormat holding the
        // spec's hash parameters and key size. The output prefix is converted from the spec's
        // variant.
        HmacSpec spec = (HmacSpec) hmacKey;
        EnumConverter converter = HmacSerialization.PREFIX_CONVERTER;
        KeyTemplateBuilder templateBuilder = KeyTemplateMessage.newBuilder();
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.HmacKey");
        MessageBuilder formatBuilder = HmacKeyFormat.newBuilder();
        HashKeyMessage params = HmacSerialization.toHashParams(spec);
        // Each setter writes into the builder's instance directly, so ensureMutable must run
        // before it.
        formatBuilder.ensureMutable();
        HmacKeyFormat.setParams((HmacKeyFormat) formatBuilder.instance, params);
        int keySize = spec.keySize;
        formatBuilder.ensureMutable();
        HmacKeyFormat.setKeySize((HmacKeyFormat) formatBuilder.instance, keySize);
        templateBuilder.setValue(((HmacKeyFormat) formatBuilder.build()).toByteString());
        templateBuilder.setOutputPrefix((OutputPrefixValue) HmacSerialization.PREFIX_CONVERTER.toProto(spec.variant));

        return TemplateSerialization.create((KeyTemplateMessage) templateBuilder.build());
    }

    @Override
    public final Constructor loadFlacConstructor()
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Missing classes or methods surface as the declared reflection exceptions, not as a null
        // result.
        final Class cls = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
        final Method method = cls.getMethod("isAvailable");
        Object invoke = method.invoke(null);
        Constructor constructor = null;
        // Only a Boolean.TRUE result enables the extractor; false or null leads to a null return.
        if (Boolean.TRUE.equals(invoke)) {
            Class cls2 = Class.forName("androidx.media3.decoder.flac.FlacExtractor");
            // asSubclass checks that the class is a StreamExtractor, and the returned constructor
            // is the one taking a single int.
            constructor = cls2.asSubclass(StreamExtractor.class).getConstructor(int.class);
        }
        return constructor;
    }

    @Override
    public final androidx.activity.i_2 parseKey(final SerializedKey parseKey) throws GeneralSecurityException {
        final ProtoKeyData data = (ProtoKeyData) parseKey;
        ParserRegistration registration = EaxSerialization.PARSER;
        // A wrong type URL throws IllegalArgumentException rather than GeneralSecurityException.
        if (!data.typeUrl.equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesEaxProtoSerialization.parseKey");
        }
        try {
            ByteData value = data.value;
            ExtensionRegistry generated = ExtensionRegistry.generatedRegistry;
            ProtoSchemas schemas = ProtoSchemas.instance;
            final EaxKeyMessage keyMessage = EaxKeyMessage.parseFrom(value, ExtensionRegistry.emptyRegistry);
            // Only version 0 is accepted; the value is parsed with the empty extension registry.
            if (keyMessage.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            app.params.EaxParametersBuilder builder = new app.params.EaxParametersBuilder();
            // The key size comes from the actual length of the key bytes and the IV size from the
            // stored parameters; the tag size is always the default.
            builder.setKeySize(keyMessage.getKeyValue().size());
            builder.setIvSize(keyMessage.getParams().getIvSize());
            builder.setDefaultTagSize();
            builder.variant = EaxSerialization.toVariant(data.prefixType);
            EaxParameters parameters = builder.build();
            EaxKeyBuilder keyBuilder = new EaxKeyBuilder();
            keyBuilder.parameters = parameters;
            keyBuilder.keyBytes = SecretBytes.copyOf(keyMessage.getKeyValue().toByteArray());
            keyBuilder.idRequirement = data.idRequirement;

            return keyBuilder.build();
        } catch (final InvalidProtoException e) {
            throw new GeneralSecurityException("Parsing AesEaxcKey failed");
        }
    }

    @Override
    public final Object toStream(final JSONObject jsonObject) {
        final Charset charset = Encodings.DEFAULT_CHARSET;

        // The JSON text is encoded with the shared default charset and served from memory.
        return new ByteArrayInputStream(jsonObject.toString().getBytes(Encodings.DEFAULT_CHARSET));
    }

    @Override
    public final SerializedKey toKeyData(final androidx.activity.i_2 key) {
        final SerializedKey serializedKey = ((LegacyKey) key).toSerialization();
        return serializedKey;
    }

    @Override
    public final Object createKeyTemplate() throws GeneralSecurityException {
        // Default EAX parameters: 16-byte IV, 32-byte key, default tag size and the DEFAULT
        // variant.
        app.params.EaxParametersBuilder builder = new app.params.EaxParametersBuilder();
        builder.setIvSize(16);
        builder.setKeySize(32);
        builder.setDefaultTagSize();
        builder.variant = EaxVariant.DEFAULT;

        return builder.build();
    }

    /**
     * Starts an asynchronous connection and returns a future at once. The connected and failed
     * callbacks both receive that future and share the same connection object.
     */
    public static final Future createAdManager(Context context, ServiceRequest request) {
        final CacheConnection connection = new CacheConnection(context);

        final ConnectionFuture future = new ConnectionFuture(connection);
        ConnectedCallback listener = new ConnectedCallback(connection, request, future);

        FailedCallback failureListener = new FailedCallback(connection, future);

        // The client is assigned and connect is called under connection.lock, so code that takes
        // the same lock sees the client field already set.
        synchronized (connection.lock) {
            connection.client = new CacheClient(context,
                    app.runtime.RuntimeServices.instance.looperProvider.obtainLooper(), listener, failureListener);

            connection.client.connect();

            return future;
        }
    }
}
