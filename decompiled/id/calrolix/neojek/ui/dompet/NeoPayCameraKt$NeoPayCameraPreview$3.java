/*
 * Builds the camera preview view for the QR scanner and wires frame analysis to barcode detection.
 * invoke(Context) creates the PreviewView and registers a CameraProviderListener on the main
 * executor, with the same arguments that bindCamera passes to invoke$lambda$6. invoke$lambda$6
 * builds the preview and analysis use cases, installs the analyzer on the shared single-thread
 * executor and binds both to the lifecycle owner. Each frame goes through
 * invoke$lambda$6$lambda$4, which converts it to an InputImage, occasionally logs image statistics
 * and starts detection whose results come back on the main executor. The scanning and consumed
 * flags, shared with the composable, decide whether a frame is analyzed at all.
 */
package id.calrolix.neojek.ui.dompet;

import adapters.AnalyzerAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.os.SystemClock;

import androidx.lifecycle.LifecycleOwner;

import barcode.BarcodeDetectorApi;
import barcode.BarcodeScannerImpl;
import barcode.BarcodeScannerProvider;
import barcode.ModuleSupport;

import builders.ConfigBuilder;

import camera.AnalysisImageProxy;
import camera.CameraSelector;
import camera.ImageAnalysis;
import camera.ImageAnalysisBuilder;
import camera.ImageAnalysisImpl;
import camera.ImageProxy;
import camera.Preview;

import cameraconfig.ConfigDefaults;
import cameraconfig.ConfigOption;
import cameraconfig.ImageAnalysisConfig;
import cameraconfig.OptionsBundle;
import cameraconfig.UseCaseConfig;

import cameralifecycle.ProcessCameraProvider;

import cameraview.ImplementationMode;
import cameraview.PreviewView;
import cameraview.ScaleType;

import camerax.CameraXProvider;

import common.Checks;
import common.ModelManagerImpl;

import concurrent.ListenableFuture;

import detection.DetectionTask;

import errors.MlKitException;

import events.ImageRequest;

import executors.MainExecutorProvider;

import functions.Function1;

import futures.CameraFuture;

import helpers.ScanCallable;

import image.InputImage;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import lambdas.Lambda;

import logging.EventType;
import logging.ImageFormat;
import logging.ImageMetadata;
import logging.ImageRequestBuilder;
import logging.ImageSource;
import logging.ModelKey;
import logging.ModelManagerFactory;
import logging.ModelTracker;

import metadata.ImageMetadataBuilder;

import mlkit.ComponentRegistry;
import mlkit.ExecutorHolder;
import mlkit.Lock;

import runnables.ModelTask;

import runtime.State;

import scanner.BarcodeScanner;
import scanner.BarcodeScannerOptions;

import tasks.CancellationToken;
import tasks.Task;
import tasks.TaskCompleteListener;
import tasks.TaskExecutor;
import tasks.TaskExecutors;
import tasks.TaskImpl;

import versions.ModelHashes;

import vision.ExceptionLogger;
import vision.ModuleNames;
import vision.TaskUtils;

final class NeoPayCameraKt$NeoPayCameraPreview$3 extends Lambda implements Function1 {
    final ExecutorService $executor;
    /**
     * Mirrors the composable's active flag; frames are dropped while it is false.
     */
    final AtomicBoolean $scanning;
    /**
     * Becomes true once a QR value is delivered and stays so until the composable re-arms it.
     */
    final AtomicBoolean $consumed;
    /**
     * Read with getValue at delivery time, so the newest callback passed to the composable is the
     * one used.
     */
    final State $onQrState;
    final LifecycleOwner $lifecycleOwner;

    public NeoPayCameraKt$NeoPayCameraPreview$3(ExecutorService executorService, AtomicBoolean atomicBoolean, AtomicBoolean atomicBoolean2, State onQrState, LifecycleOwner lifecycleOwner) {
        super(1);
        $executor = executorService;
        $scanning = atomicBoolean;
        $consumed = atomicBoolean2;
        $onQrState = onQrState;
        $lifecycleOwner = lifecycleOwner;
    }

    /**
     * Static entry point to the per-frame analysis; it only forwards its arguments.
     */
    public static void analyzeImage(AtomicBoolean scanning, AtomicBoolean consumed, BarcodeScanner scanner, Executor main, State onQrState, AnalysisImageProxy imageProxy) {
        invoke$lambda$6$lambda$4(scanning, consumed, scanner, main, onQrState, imageProxy);
    }

    /**
     * Invokes the callback with the single result object it is given.
     */
    public static void forwardResult(Function1 callback, Object result) {
        invoke$lambda$6$lambda$4$lambda$2(callback, result);
    }

    /**
     * Closes the frame whatever the outcome; the task itself is not inspected.
     */
    public static void closeImageProxy(ImageProxy imageProxy, Task task) {
        invoke$lambda$6$lambda$4$lambda$3(imageProxy, task);
    }

    /**
     * Static entry point that runs camera binding with the values captured in invoke(Context).
     */
    public static void bindCamera(ListenableFuture cameraProviderFuture, ExecutorService executorService, PreviewView previewView, AtomicBoolean scanning, AtomicBoolean consumed,
            Executor main, State onQrState, LifecycleOwner lifecycleOwner) {
        invoke$lambda$6(cameraProviderFuture, executorService, previewView, scanning, consumed, main, onQrState, lifecycleOwner);
    }

    /**
     * Expects the provider future to be usable; get() blocks until it completes, and any failure
     * other than binding is rethrown.
     */
    private static final void invoke$lambda$6(ListenableFuture $cameraProviderFuture, ExecutorService executorService, PreviewView $previewView,
            AtomicBoolean $scanning, AtomicBoolean $consumed, Executor $main, State $onQrState, LifecycleOwner $lifecycleOwner) {
        try {
            ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) $cameraProviderFuture.get();
            // The preview config is validated before the Preview is built, and the preview draws
            // into the PreviewView's surface provider.
            UseCaseConfig previewConfig = new ConfigBuilder(5).buildConfig();
            ConfigDefaults.validate(previewConfig);
            Preview preview = new Preview(previewConfig);
            preview.surfaceProviderExecutor = Preview.DEFAULT_SURFACE_PROVIDER_EXECUTOR;
            preview.setSurfaceProvider($previewView.getSurfaceProvider());
            // The analysis config sets only the backpressure strategy option before being
            // validated.
            ImageAnalysisBuilder analysisBuilder = new ImageAnalysisBuilder(0);
            ConfigOption backpressureOption = ImageAnalysisConfig.OPTION_BACKPRESSURE_STRATEGY;
            Integer strategy = 0;
            analysisBuilder.mutableConfig.insertOption(backpressureOption, strategy);
            ImageAnalysisConfig analysisConfig = new ImageAnalysisConfig(OptionsBundle.from(analysisBuilder.mutableConfig));
            ConfigDefaults.validate(analysisConfig);
            ImageAnalysis imageAnalysis = new ImageAnalysis(analysisConfig);
            // One barcode scanner is created per binding; its detector comes from the provider's
            // cache keyed by the options, and the module name depends on whether barcode support
            // is bundled.
            BarcodeScannerOptions options = new BarcodeScannerOptions(256, false, null);
            BarcodeScannerProvider scannerProvider = (BarcodeScannerProvider) ComponentRegistry.getInstance().get(BarcodeScannerProvider.class);
            BarcodeScannerImpl scanner = new BarcodeScannerImpl(options, (BarcodeDetectorApi) scannerProvider.detectorCache.get(options), (Executor) scannerProvider.executorSelector.provider.get(),
                    ModuleNames.of(!ModuleSupport.isBundled() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning"));
            // The analyzer carries the flags, scanner, main executor and callback state that each
            // frame needs.
            QrFrameAnalyzer analyzer = new QrFrameAnalyzer($scanning, $consumed, scanner, $main, $onQrState);
            // Both locks are held so the analyzer and its executor are replaced together; analysis
            // then runs on executorService, the single-thread executor remembered by the
            // composable.
            synchronized (imageAnalysis.analysisLock) {
                ImageAnalysisImpl analyzerImpl = imageAnalysis.analyzerImpl;
                AnalyzerAdapter adapter = new AnalyzerAdapter(14, analyzer);
                synchronized (analyzerImpl.analyzerLock) {
                    analyzerImpl.analyzer = adapter;
                    analyzerImpl.executor = executorService;
                }
                // notifyActive is called only when no analyzer was subscribed before, that is, on
                // the first install for this ImageAnalysis.
                if (imageAnalysis.subscribedAnalyzer == null) {
                    imageAnalysis.notifyActive();
                }
                imageAnalysis.subscribedAnalyzer = analyzer;
            }
            // unbindAll first removes use cases from any earlier binding, so the back camera ends
            // up with only this preview and this analysis bound.
            try {
                processCameraProvider.unbindAll();
                CameraSelector backCamera = CameraSelector.DEFAULT_BACK_CAMERA;
                processCameraProvider.bindToLifecycle($lifecycleOwner, backCamera, preview, imageAnalysis);
            } catch (Throwable t) {
                ExceptionLogger.log(t);
            }
        } catch (Throwable undeclared$) {
            // rethrow$ throws the original Throwable unchanged, checked ones included, without
            // wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Per-frame analysis on the analysis executor. A frame handed to detection is not closed here;
     * a completion listener holding it is registered instead, while every other frame is closed at
     * the end.
     */
    private static final void invoke$lambda$6$lambda$4(AtomicBoolean $scanning, AtomicBoolean $consumed,
            BarcodeScanner $scanner, Executor $main, State $onQrState, ImageProxy imageProxy) {
        try {
            Image image = imageProxy.getImage();
            // Frames are skipped when there is no Image, when scanning is off or when a value was
            // already consumed; they fall through to the close at the end.
            if (image != null && $scanning.get() && !$consumed.get()) {
                // elapsedRealtime marks the start of image construction, for the duration logged
                // below.
                int rotation = imageProxy.getImageInfo().getRotationDegrees();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                InputImage.checkRotation(rotation);
                // Only two formats pass: 256, the JPEG branch below, and 35, which the metadata
                // mapping labels YUV_420_888; anything else fails the check.
                Checks.checkArgument("Only JPEG and YUV_420_888 are supported now",
                        image.getFormat() == 256 || image.getFormat() == 35);
                Image.Plane[] planes = image.getPlanes();
                InputImage inputImage;
                int limit;
                // JPEG path: the byte size is the single plane's buffer limit, and the frame is
                // decoded to a Bitmap.
                if (image.getFormat() == 256) {
                    limit = image.getPlanes()[0].getBuffer().limit();
                    Checks.checkArgument("Only JPEG is supported now", image.getFormat() == 256);
                    Image.Plane[] jpegPlanes = image.getPlanes();
                    // A JPEG frame must have exactly one plane; otherwise the
                    // IllegalArgumentException is rethrown by the outer catch.
                    if (jpegPlanes == null || jpegPlanes.length != 1) {
                        throw new IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane");
                    }
                    // The buffer is rewound before copying, so all bytes from position 0 are read
                    // even if the buffer was consumed before.
                    ByteBuffer buffer = jpegPlanes[0].getBuffer();
                    ((Buffer) buffer).rewind();
                    int remaining = buffer.remaining();
                    byte[] bytes = new byte[remaining];
                    buffer.get(bytes);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, remaining);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Bitmap rotated;
                    // With rotation 0 an unrotated copy is made; otherwise the bitmap is rotated
                    // with filtering, so a 640x480 frame at rotation 90 becomes 480x640.
                    if (rotation == 0) {
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                    } else {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        rotated = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    }
                    inputImage = new InputImage(rotated);
                } else {
                    // YUV path: each plane buffer is rewound so reading starts at its beginning,
                    // and the InputImage keeps the Image with its width, height and rotation.
                    for (Image.Plane plane : planes) {
                        if (plane.getBuffer() != null) {
                            ((Buffer) plane.getBuffer()).rewind();
                        }
                    }
                    int width = image.getWidth();
                    int height = image.getHeight();
                    inputImage = new InputImage(image, width, height, rotation);
                    // Byte size is estimated as one and a half times the first plane's limit, e.g.
                    // a limit of 307200 for 640x480 gives 460800.
                    limit = image.getPlanes()[0].getBuffer().limit() * 3 / 2;
                }
                // The metadata takes the raw Image's format and size, not the InputImage's; for a
                // rotated JPEG the width and height are swapped relative to the InputImage.
                int format = image.getFormat();
                int height = image.getHeight();
                int width = image.getWidth();
                Class<ModelManagerFactory> factoryClass = ModelManagerFactory.class;
                ModelTracker tracker;
                // The tracker for the vision-common key is fetched under the factory class lock,
                // and the shared manager map is created on first use.
                synchronized (factoryClass) {
                    byte flags = (byte) ((byte) 1 | 2);
                    if (flags != 3) {
                        StringBuilder builder = new StringBuilder();
                        if ((flags & 1) == 0) {
                            builder.append(" enableFirelog");
                        }
                        if ((2 & flags) == 0) {
                            builder.append(" firelogEventType");
                        }
                        String message = "Missing required properties:".concat(builder.toString());
                        throw new IllegalStateException(message);
                    }
                    ModelKey key = new ModelKey("vision-common", true, 1);
                    synchronized (factoryClass) {
                        if (ModelManagerFactory.managers == null) {
                            ModelManagerFactory.managers = new ModelManagerImpl(2);
                        }
                        tracker = (ModelTracker) ModelManagerFactory.managers.get(key);
                    }
                }
                // Construction time is measured from when the frame was accepted, e.g. 12 ms if
                // elapsedRealtime moved from 1000 to 1012.
                long constructionTime = SystemClock.elapsedRealtime() - elapsedRealtime;
                EventType eventType = EventType.INPUT_IMAGE_CONSTRUCTION;
                long now = SystemClock.elapsedRealtime();
                // lastLogTimes belongs to the tracker and is keyed by event type; with 30 s =
                // 30000 ms, a log at 10000 blocks the next one until now exceeds 40000.
                HashMap lastLogTimes = tracker.lastLogTimes;
                // Image construction stats are logged at most once every 30 seconds
                if (lastLogTimes.get(eventType) == null || now - (Long) lastLogTimes.get(eventType) > TimeUnit.SECONDS.toMillis(30L)) {
                    lastLogTimes.put(eventType, now);
                    ImageMetadataBuilder metadataBuilder = new ImageMetadataBuilder();
                    // Maps the frame format to a metadata label: -1 bitmap, 35 YUV_420_888,
                    // 842094169 YV12, 16 NV16, 17 NV21, anything else unknown, so JPEG frames
                    // (256) are logged as unknown.
                    metadataBuilder.format = format != -1
                            ? format != 35
                            ? format != 842094169
                            ? format != 16 ? format != 17 ? ImageFormat.UNKNOWN_FORMAT : ImageFormat.NV21 : ImageFormat.NV16 : ImageFormat.YV12
                            : ImageFormat.YUV_420_888 : ImageFormat.BITMAP;
                    metadataBuilder.source = ImageSource.ANDROID_MEDIA_IMAGE;
                    // Each numeric field is masked to clear the sign bit, e.g. -1 becomes
                    // 2147483647.
                    metadataBuilder.byteSize = Integer.valueOf(limit).intValue() & 0x7fffffff;
                    metadataBuilder.height = Integer.valueOf(height).intValue() & 0x7fffffff;
                    metadataBuilder.width = Integer.valueOf(width).intValue() & 0x7fffffff;
                    metadataBuilder.durationMs = Long.valueOf(constructionTime) & 0x7fffffffffffffffL;
                    metadataBuilder.rotation = Integer.valueOf(rotation).intValue() & 0x7fffffff;
                    ImageMetadata imageMetadata = new ImageMetadata(metadataBuilder);
                    ImageRequestBuilder requestBuilder = new ImageRequestBuilder();
                    requestBuilder.imageMetadata = imageMetadata;
                    ImageRequest request = new ImageRequest(requestBuilder);
                    TaskImpl versionTask = tracker.versionTask;
                    // The version is the tracker's version task result if that task succeeded,
                    // otherwise a version looked up by library name.
                    String version = versionTask.isSuccessful() ? (String) versionTask.getResult() : ModelHashes.INSTANCE.getVersion(tracker.libraryName);
                    Object lock = Lock.INSTANCE;
                    // The log task is given to ExecutorHolder.execute; frame analysis continues
                    // without waiting for a result from it.
                    ExecutorHolder.INSTANCE.execute(new ModelTask(tracker, request, eventType, version, 3));
                }
                BarcodeScannerImpl scanner = (BarcodeScannerImpl) $scanner;
                TaskImpl task;
                // The closed check and the creation of the detection task both happen under the
                // scanner's lock.
                synchronized (scanner) {
                    if (scanner.closed.get()) {
                        task = TaskUtils.forException(new MlKitException("This detector is already closed!", 14));
                    } else if (inputImage.width >= 32 && inputImage.height >= 32) {
                        task = scanner.taskRunner.run(scanner.detector, new ScanCallable(scanner, inputImage), (CancellationToken) scanner.cancellationSource.token);
                    } else {
                        task = TaskUtils.forException(new MlKitException("InputImage width and height should be at least 32!", 3));
                    }
                }
                // These are the InputImage dimensions, i.e. after rotation on the JPEG path.
                int imageWidth = inputImage.width;
                int imageHeight = inputImage.height;
                // DetectionTask is attached to the scan task through a listener on the direct
                // executor, with resultTask as its output, which the listeners below observe.
                DetectionTask detectionTask = new DetectionTask(scanner, imageWidth, imageHeight);
                TaskExecutor directExecutor = TaskExecutors.DIRECT;
                TaskImpl resultTask = new TaskImpl();
                TaskCompleteListener listener = new TaskCompleteListener(directExecutor, detectionTask, resultTask);
                task.listeners.add(listener);
                task.flushIfComplete();
                // A new result handler is created per frame; it shares $consumed and $onQrState
                // with the composable.
                NeoPayCameraKt$NeoPayCameraPreview$3$1$1$1 onBarcodes = new NeoPayCameraKt$NeoPayCameraPreview$3$1$1$1($consumed,
                        $onQrState);
                // The success listener runs on $main, so the QR callback is invoked through the
                // main executor.
                resultTask.addOnSuccessListener($main, new CameraCallbackAdapter(onBarcodes));
                // The completion listener is given the frame itself; this path returns without
                // closing it.
                resultTask.addOnCompleteListener(new CameraCallbackAdapter(imageProxy));
                return;
            }
            // Reached only for frames skipped by the check above.
            imageProxy.close();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void invoke$lambda$6$lambda$4$lambda$2(Function1 $tmp0, Object o) {
        $tmp0.invoke(o);
    }

    private static final void invoke$lambda$6$lambda$4$lambda$3(ImageProxy $imageProxy, Task it) {
        try {
            $imageProxy.close();
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Context) o);
    }

    /**
     * Factory for the Android view: the PreviewView uses the PERFORMANCE implementation mode and
     * the FILL_CENTER scale type.
     */
    public final PreviewView invoke(Context context) {
        PreviewView previewView = new PreviewView(context);
        previewView.setImplementationMode(ImplementationMode.PERFORMANCE);
        previewView.setScaleType(ScaleType.FILL_CENTER);
        // The main executor runs the provider listener and is later the executor on which
        // detection results are delivered.
        Executor mainExecutor = MainExecutorProvider.get(context);
        ProcessCameraProvider processCameraProvider = ProcessCameraProvider.INSTANCE;
        CameraFuture cameraProviderFuture = CameraXProvider.getInstance(context);
        ExecutorService executorService = $executor;
        AtomicBoolean scanning = $scanning;
        AtomicBoolean consumed = $consumed;
        State onQrState = $onQrState;
        LifecycleOwner lifecycleOwner = $lifecycleOwner;
        // The view is returned at once; camera binding waits for the provider future to complete.
        cameraProviderFuture.addListener(new CameraProviderListener(cameraProviderFuture, executorService, previewView, scanning, consumed, mainExecutor, onQrState, lifecycleOwner), mainExecutor);
        return previewView;
    }

    /**
     * An unchecked cast to a type variable lets any Throwable be thrown without being declared; no
     * RuntimeException is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
