/*
 * Stands in for CameraX's camera provider (ProcessCameraProvider), which CameraRecorderChannel
 * keeps as cameraProvider: getInstance gives a future of a provider over the platform's cameras,
 * and bind joins use cases to the selected camera for a lifecycle owner. Each getInstance makes
 * its own provider.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class CameraProviderHandle {
    public final CameraCore core;

    public CameraProviderHandle(Context context) {
        this.core = new CameraCore(context);
    }

    public static ProviderFuture getInstance(Context context) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        try {
            future.complete(new CameraProviderHandle(context.getApplicationContext()));
        } catch (RuntimeException e) {
            future.completeExceptionally(e);
        }
        return new ProviderFuture() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                future.whenComplete((value, error) -> executor.execute(listener));
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return future.cancel(mayInterruptIfRunning);
            }

            @Override
            public boolean isCancelled() {
                return future.isCancelled();
            }

            @Override
            public boolean isDone() {
                return future.isDone();
            }

            @Override
            public Object get() throws InterruptedException, ExecutionException {
                return future.get();
            }

            @Override
            public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
                return future.get(timeout, unit);
            }
        };
    }

    /**
     * Binds the use cases to the selected camera; the selector's IllegalArgumentException when it
     * finds none, and an IllegalStateException for a use case bound elsewhere.
     */
    public CameraBinding bind(LifecycleOwner owner, LensSelector selector, CameraUseCase... useCases) {
        CameraRepository repository = (CameraRepository) core.cameraRepository;
        CameraImpl camera = selector.select(repository.cameras.getAll());
        List<CameraUseCase> list = Arrays.asList(useCases);
        for (CameraBinding binding : core.bindings) {
            for (CameraUseCase useCase : list) {
                if (binding.useCases.contains(useCase) && binding.camera != camera) {
                    throw new IllegalStateException("Use case " + useCase + " already bound to a different camera.");
                }
            }
        }
        CameraBinding binding = new CameraBinding(core, owner, camera, list);
        core.bindings.add(binding);
        return binding;
    }
}
