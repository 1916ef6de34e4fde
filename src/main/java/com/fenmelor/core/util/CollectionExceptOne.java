package com.fenmelor.core.util;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the wrapped collection live, skipping every element equal to exceptOne, and does not
 * support removal.
 */
public class CollectionExceptOne<E> extends AbstractCollection<E> {

	private final Collection<? extends E> realCollection;
	private final E exceptOne;

	public CollectionExceptOne(Collection<? extends E> realCollection, E exceptOne) {
		if (realCollection == null)
			throw new NullPointerException();

		this.realCollection = realCollection;
		this.exceptOne = exceptOne;
	}

	public Iterator<E> iterator() {
		return new Itr();
	}

	public int size() {
		return realCollection.size();
	}

	private class Itr implements Iterator<E> {
		private final Iterator<? extends E> it;
		private E next;

		Itr() {
			it = realCollection.iterator();
			// Null means no element is pending; hasNext fills it and next() clears it.
			next = null; // next element to return
		}

		public boolean hasNext() {
			if (next != null)
				return true;

			// Skips over any number of matches in a row, so after 1, x, x, 2 the next element
			// returned is 2.
			while (it.hasNext()) {
				next = it.next();
				if (!next.equals(exceptOne)) {
					return true;
				} else {
					next = null;
				}
			}

			return false;
		}

		public E next() {
			E r = next;
			if (r == null)
				throw new NoSuchElementException();

			next = null;
			return r;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
