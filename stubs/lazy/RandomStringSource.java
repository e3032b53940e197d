/* Stand-in for Kotlin's synchronized lazy value: computes once on first getValue(); a() says whether it has. */
package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RandomStringSource {
    private final Lazy<Object> value;

    public RandomStringSource(s7.a_2 initializer) {
        this.value = LazyKt.lazy(initializer::a);
    }

    public Object getValue() {
        return value.getValue();
    }

    public boolean a() {
        return value.isInitialized();
    }
}
