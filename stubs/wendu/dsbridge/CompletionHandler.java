// Stand-in for DSBridge's async answer to a JS call (wendu.dsbridge.CompletionHandler): complete ends the call with a
// value, setProgressData sends a value and keeps the call open.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
