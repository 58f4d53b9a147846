// Renamed AndroidX AppCompatDelegate: hands on to androidx.appcompat.app.AppCompatDelegate
package androidx.appcompat.app;

public abstract class f_2 extends AppCompatDelegate {
    protected f_2() {
    }
}
