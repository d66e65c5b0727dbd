/*
 * Keeps key/value pairs in insertion order as a doubly linked list with no duplicate keys, where
 * next links run from the oldest node (tail) to the newest (head). put appends only unseen keys.
 * remove tells every registered iterator about a node before unlinking it, so iterators from
 * iterator(), forwardIterator() and safeIterator() can step past removed nodes instead of
 * following stale links.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 *  Связный список пар ключ/значение без повторяющихся ключей.<br>
 *  Метод getFirst() вернет последний добавленный элемент.<br>
 */
public class IterableLinkedList<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * Weak keys let an abandoned iterator be garbage collected instead of staying registered for
     * the list's lifetime.
     */
    private WeakHashMap<RemovalListener<K, V>, Boolean> iterators = new WeakHashMap();
    /**
     * Changed only by addLast and remove, so it matches the number of linked nodes.
     */
    private int count = 0;

    /** Последний добавленный элемент списка. */
    private Node<K, V> head;

    /** Первый добавленный элемент списка. */
    private Node<K, V> tail;

    public IterableLinkedList() {
        super();
    }

    /** Возвращает последний добавленный элемент */
    public Map.Entry<K, V> getFirst() { return this.head; }

    /**
     * Returns the oldest entry, the opposite end from getFirst; null when the list is empty.
     */
    public Map.Entry<K, V> getLast() { return this.tail; }

    public int size() { return this.count; }

    /**
     * Добавляет элемент, если ключа еще нет; иначе возвращает текущее значение.
     */
    public V put(K key, V value) {
        // An existing key keeps its old value and the new one is dropped: put("a",1) then
        // put("a",2) returns 1 and leaves a=1.
        Node<K, V> res = this.findNode(key);
        if (res != null) {
            return res.value;
        }

        this.addLast(key, value);
        return null;
    }

    protected Node<K, V> findNode(K key) {
        // Linear scan from oldest to newest, so put and remove both cost time proportional to the
        // list size.
        for(Node<K, V>rover = this.tail; rover != null; rover = rover.next) {
            if (rover.key.equals(key))
                return rover;
        }
        return null;
    }


    /**
     * Создает ноду с парой ключ/значение и помещает ее в конец списка.
     */
    protected Node<K, V> addLast(K key, V value)
    {
        Node<K, V> node = new Node<K, V>(key, value);

        this.count++;
        // The current head is the newest node; the new node links after it and becomes head. On an
        // empty list it becomes both head and tail.
        Node<K, V> last = this.head;

        if (last == null) {
            this.tail = node;
            return this.head = this.tail;
        }

        last.next = node;
        node.prev = last;
        this.head = node;

        return this.head;
    }

    /**
     * Удаляет элемент с заданным ключом.
     */
    public V remove(K key)
    {
        Node<K, V> node = this.findNode(key);

        if (node == null)
            return null;

        this.count--;

        // Listeners run before unlinking so they can still follow the removed node's next and prev
        // to reposition themselves.
        if (!this.iterators.isEmpty())
        {
            Iterator<RemovalListener<K, V>> iter = this.iterators.keySet().iterator();
            while (iter.hasNext())
            {
                RemovalListener<K, V> l = iter.next();
                l.onRemove(node);
            }
        }

        // Removing the oldest node moves tail to its successor, and removing the newest moves head
        // back to its predecessor.
        if (node.prev != null)
            node.prev.next = node.next;
        else
            this.tail = node.next;

        if (node.next != null)
            node.next.prev = node.prev;
        else
            this.head = node.prev;

        // Clearing the links keeps a removed node from pointing back into the list.
        node.next = null;
        node.prev = null;

        return node.value;
    }

    /** Итератор, учитывающий удаление элементов во время обхода. */
    public IterableLinkedList<K, V>.SafeIterator safeIterator()
    {
        SafeIterator it = new SafeIterator();
        this.iterators.put(it, false);
        return it;
    }

    public Iterator<Map.Entry<K, V>> forwardIterator()
    {
        // Starts at head and follows prev, so it yields entries newest first and ends at tail.
        IterableLinkedList.ForwardIterator<K, V> q = new IterableLinkedList.ForwardIterator<K, V>(this.head, this.tail);
        this.iterators.put(q, false);
        return q;
    }

    // уведомление об удалении существующего в списке элемента
    interface RemovalListener<K, V> {
        void onRemove(Node<K, V> node);
    }

    static class Node<K, V> implements Map.Entry<K, V> {
        final K key;
        final V value;
        Node<K, V> next;
        Node<K, V> prev;

        Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public boolean equals(Object o)
        {
            if (o == this)
                return true;
            if (!(o instanceof Node))
                return false;
            IterableLinkedList.Node other = (IterableLinkedList.Node)o;
            // Two nodes are equal when their keys are equal and their values are equal or both
            // null; list links are ignored.
            return (this.key.equals(other.key)) && java.util.Objects.equals(this.value, other.value);
        }

        public K getKey()
        {
            return this.key;
        }

        public V getValue()
        {
            return this.value;
        }

        public V setValue(V o)
        {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString()
        {
            return this.key + "=" + this.value;
        }
    }

    /**
     * Swaps start and end, then steps along next. When the end node is removed, backward pulls end
     * back along prev.
     */
    static class ReverseIterator<K, V> extends IterableLinkedList.NodeIterator<K, V>
    {
        /**
         * iterator() passes (head, tail), so iteration starts at tail and stops after head, which
         * gives oldest first.
         */
        ReverseIterator(IterableLinkedList.Node<K, V> start, IterableLinkedList.Node<K, V> end) {
            super(end, start);
        }

        IterableLinkedList.Node<K, V> forward(IterableLinkedList.Node<K, V> node) {
            return node.next;
        }

        IterableLinkedList.Node<K, V> backward(IterableLinkedList.Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Steps along prev. When the end node is removed, backward pulls end back along next.
     */
    static class ForwardIterator<K, V> extends IterableLinkedList.NodeIterator<K, V>
    {
        ForwardIterator(IterableLinkedList.Node<K, V> start, IterableLinkedList.Node<K, V> end) {
            super(start, end);
        }

        IterableLinkedList.Node<K, V> forward(IterableLinkedList.Node<K, V> node) {
            return node.prev;
        }

        IterableLinkedList.Node<K, V> backward(IterableLinkedList.Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Walks from current to end using forward and stops after end; an iterator made on an empty
     * list has both null and reports no elements.
     */
    abstract static class NodeIterator<K, V> implements IterableLinkedList.RemovalListener<K, V>, Iterator
    {
        IterableLinkedList.Node<K, V> end;
        IterableLinkedList.Node<K, V> current;

        NodeIterator(IterableLinkedList.Node<K, V> start, IterableLinkedList.Node<K, V> end)
        {
            this.end = end;
            this.current = start;
        }

        abstract IterableLinkedList.Node<K, V> forward(IterableLinkedList.Node<K, V> node);

        abstract IterableLinkedList.Node<K, V> backward(IterableLinkedList.Node<K, V> node);

        private IterableLinkedList.Node<K, V> computeNext()
        {
            // Returning null once end is reached ends iteration; a null end means removals emptied
            // the iterated range.
            if ((this.current == this.end) || (this.end == null)) {
                return null;
            }
            return forward(this.current);
        }

        public void onRemove(IterableLinkedList.Node<K, V> node)
        {
            // When the last node of the range is both current and end and gets removed, both are
            // cleared and iteration stops.
            if ((this.end == node) && (node == this.current))
            {
                this.current = null;
                this.end = null;
            }
            // Example with A, B, C iterated oldest first, current B and end C: removing C pulls
            // end back to B, so B is returned and iteration then stops.
            if (this.end == node) {
                this.end = backward(this.end);
            }
            if (this.current != node) {
                return;
            }
            // The node is still linked at this point, so forward works: in the same list, removing
            // B moves current on to C.
            this.current = computeNext();
        }

        public boolean hasNext()
        {
            return this.current != null;
        }

        public Object next()
        {
            return nextEntry();
        }

        public Map.Entry<K, V> nextEntry()
        {
            IterableLinkedList.Node result = this.current;
            this.current = computeNext();
            return result;
        }
    }

    /**
     * Iterates oldest to newest along next and reads the links only when asked, so it also reaches
     * nodes appended after it was created.
     */
    public class SafeIterator implements IterableLinkedList.RemovalListener<K, V>, java.util.Iterator
    {
        /**
         * True until the first element is taken, and again when a removal leaves no earlier node;
         * the next call then starts from tail.
         */
        private boolean atStart = true;
        private IterableLinkedList.Node<K, V> current;

        private SafeIterator()
        {
        }

        public boolean hasNext()
        {
            if (this.atStart) {
                return IterableLinkedList.this.tail != null;
            }

            return (this.current != null) && (this.current.next != null);
        }

        public Object next()
        {
            return nextEntry();
        }

        public Map.Entry<K, V> nextEntry()
        {
            IterableLinkedList.Node n;
            if (this.atStart)
            {
                this.atStart = false;
                n = IterableLinkedList.this.tail;
            } else {
                // Past the end this returns null and sets current to null, after which hasNext
                // stays false.
                n = this.current != null ? this.current.next : null;
            }
            return this.current = n;
        }

        public void onRemove(IterableLinkedList.Node<K, V> node)
        {
            if (node != this.current) {
                return;
            }
            // Steps back so the following nextEntry reads the updated next link. With A, B, C and
            // current B, removing B sets current to A, and A.next is C after unlinking; removing A
            // instead resets to the start, where tail is then B.
            this.current = this.current.prev;
            this.atStart = (this.current == null);
        }
    }


    public Iterator<Map.Entry<K, V>> iterator()
    {
        IterableLinkedList.ReverseIterator<K, V> q = new IterableLinkedList.ReverseIterator<K, V>(this.head, this.tail);
        this.iterators.put(q, false);
        return q;
    }

    public boolean equals(Object o)
    {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IterableLinkedList)) {
            return false;
        }
        IterableLinkedList other = (IterableLinkedList)o;
        // Equal when sizes match and entries are pairwise equal in insertion order, so the same
        // pairs added in different orders make unequal lists.
        if (size() != other.size()) {
            return false;
        }

        Iterator it1 = iterator();
        Iterator it2 = other.iterator();

        while ((it1.hasNext()) && (it2.hasNext())) {
            Object obj1 = it1.next();
            Object obj2 = it2.next();

            if (obj1 == null) {
                if (obj2 != null) {
                    return false;
                }

            }
            else if (!obj1.equals(obj2)) {
                return false;
            }
        }

        return (!it1.hasNext()) && (!it2.hasNext());
    }

    public String toString()
    {
        StringBuilder b = new StringBuilder();
        b.append("[");
        // Prints oldest first: put("a",1) then put("b",2) gives [a=1, b=2].
        Iterator it = iterator();
        while (it.hasNext())
        {
            Map.Entry next = (Map.Entry)it.next();
            b.append(next.toString());
            if (it.hasNext()) {
                b.append(", ");
            }
        }
        b.append("]");
        return b.toString();
    }
}
