package unnamed;

import java.util.concurrent.ExecutionException;

public interface ThrowingFunction {
    Result apply(Object input) throws InterruptedException, ExecutionException;
}
