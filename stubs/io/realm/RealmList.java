// Stand-in for Realm (io.realm:realm-android-library): Realm's native core cannot load on this
// JVM, so this package keeps the app's objects in an in-memory store. Not the real library.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A model's list field. It is an ordinary modifiable list (Gson fills it through add); when its
 * model is stored, the store keeps its own list holding the stored copies of the elements.
 */
public class RealmList<E> extends AbstractList<E> {

    private final List<E> elements = new ArrayList<>();

    @Override
    public E get(int location) {
        return elements.get(location);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int location, E element) {
        elements.add(location, element);
        modCount++;
    }

    @Override
    public E set(int location, E element) {
        return elements.set(location, element);
    }

    @Override
    public E remove(int location) {
        modCount++;
        return elements.remove(location);
    }
}
