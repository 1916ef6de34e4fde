/*
 * A read-only concatenation of several collections, iterated one after another in list order. size
 * adds up their current sizes. The inner Itr keeps the active sub-iterator and the index of the
 * next collection to open, and reads one element ahead into a buffer that next hands out.
 */
package com.fenmelor.core.util;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class CollectionMulties<E> extends AbstractCollection<E> {
	private List<? extends Collection<E>> collections;

	public CollectionMulties() {
		collections = new ArrayList<Collection<E>>(0);
	}

	public CollectionMulties(List<? extends Collection<E>> collections) {
		// Only the outer list is copied; the member collections are shared, so later changes to
		// them show here.
		this.collections = new ArrayList<Collection<E>>(collections);
	}

	public Iterator<E> iterator() {
		return new Itr();
	}

	public int size() {
		int size = 0;
		for (Collection<E> subCollection : collections) {
			size += subCollection.size();
		}
		return size;
	}

	private class Itr implements Iterator<E> {
		private Iterator<? extends E> it;
		private int currentList;
		private E next;

		Itr() {
			it = null;
			currentList = 0;
			next = null; // next element to return
		}

		public boolean hasNext() {
			if (next != null)
				return true;

			if (it != null) {
				if (it.hasNext()) {
					next = it.next();
					return true;
				}
			}

			// This loop skips empty collections: with [[1, 2], [], [3]] the iterator yields 1, 2,
			// 3 and size returns 3.
			while (currentList < collections.size()) {
				it = collections.get(currentList++).iterator();
				if (it.hasNext()) {
					next = it.next();
					return true;
				}
			}

			return false;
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
