package androidx.databinding;

/** What the data binding compiler would generate: the app has no binding adapters, so it is empty. */
public interface DataBindingComponent {}
