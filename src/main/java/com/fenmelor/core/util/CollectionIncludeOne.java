/*
 * A read-only view that yields every element of a wrapped collection in that collection's order,
 * then one extra element unless an element equal to it was already seen. The inner Itr reads one
 * element ahead into a buffer: hasNext fills it and next empties it. size predicts the same count
 * through contains.
 */
package com.fenmelor.core.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class CollectionIncludeOne<E> extends AbstractCollection<E> {

	private final Collection<? extends E> realCollection;
	private final E includeOne;

	/**
	 * Only a reference to the wrapped collection is kept, so later changes to it show through both
	 * size and iteration.
	 */
	public CollectionIncludeOne(Collection<? extends E> realCollection, E includeOne) {
		if (realCollection == null)
			throw new NullPointerException();

		this.realCollection = realCollection;
		this.includeOne = includeOne;
	}

	public Iterator<E> iterator() {
		return new Itr();
	}

	public int size() {
		// Example: wrapping [a, b] with c gives size 3 and yields a, b, c; wrapping it with b
		// gives size 2 and yields a, b.
		return realCollection.contains(includeOne) ? realCollection.size() : realCollection.size() + 1;
	}

	private class Itr implements Iterator<E> {
		private final Iterator<? extends E> it;
		private E next;
		private boolean includeOneAppear;

		Itr() {
			it = realCollection.iterator();
			next = null; // next element to return
			includeOneAppear = false;
		}

		public boolean hasNext() {
			if (next != null)
				return true;

			if (it.hasNext()) {
				next = it.next();
				// Once an equal element passes, the extra element counts as already present and is
				// not appended at the end.
				if (next.equals(includeOne)) {
					includeOneAppear = true;
				}
				return true;
			} else {
				if (includeOneAppear)
					return false;
				else {
					// Setting the flag before returning the extra element stops the next call from
					// appending it a second time.
					includeOneAppear = true;
					next = includeOne;
					return true;
				}
			}
		}

		public E next() {
			if (!hasNext())
				throw new NoSuchElementException();
			E r = next;

			next = null;
			return r;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
