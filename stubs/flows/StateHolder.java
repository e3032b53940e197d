/* Stand-in for kotlinx.coroutines' MutableStateFlow: update(value) sets its state. */
package flows;

public interface StateHolder {
    void update(Object value);
}
