// Stand-in for androidx.collection's shrunk SimpleArrayMap class (g): the real SimpleArrayMap with
// the shrunk names i = keyAt and k = removeAt.
package androidx.collection;

public class g_2<K, V> extends SimpleArrayMap<K, V> {

    public K i(int index) {
        return keyAt(index);
    }

    public V k(int index) {
        return removeAt(index);
    }
}
