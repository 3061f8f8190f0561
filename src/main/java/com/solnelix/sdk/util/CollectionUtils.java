/*
 * Offers map, which converts each element into a new ArrayList, and forEach, which passes each
 * element to a visitor; both use up the given iterator.
 */
package com.solnelix.sdk.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class CollectionUtils {

	public interface Visitor<I,O> {
		public abstract O visit(I item);
		
	}
	
	public interface Converter<I, O> {
		public abstract O convert(I i);
	}

	public static final <I, O> Collection<O> map(Collection<I> src, Converter<I, O> converter) {
		return map(src.iterator(),converter);
	}
	
	public static final <I, O> Collection<O> map(Iterator<I> src, Converter<I, O> converter) {
		final Collection<O> out = new ArrayList<O>();
		while (src.hasNext()) {
			final I s = src.next();
			final O converted = converter.convert(s);
			// Null results are dropped, so the output can be shorter than the input; three items
			// with one null result give two.
			if (converted != null) {
				out.add(converted);
			}
		}
		return out;
	}

	public static final <I, O> void forEach(Iterator<I> src, Visitor<I,O> visitor) {
		while(src.hasNext()) {
			// The visitor's return value is ignored.
			visitor.visit(src.next());
		}
	}
}
