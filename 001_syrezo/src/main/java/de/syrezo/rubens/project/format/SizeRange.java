/*
 * Holds a minimum and a maximum ItemDimensions. It tests containment by calling
 * ItemDimensions.fitsWithin on both bounds. Tariff limit classes build these ranges and share some
 * of them as static constants.
 */
package de.syrezo.rubens.project.format;

public class SizeRange {
	private final ItemDimensions maxSize;
	private final ItemDimensions minSize;

	/**
	 * Both bounds are required; each null throws an IllegalArgumentException that names the
	 * missing bound.
	 */
	public SizeRange( final ItemDimensions minSize, final ItemDimensions maxSize ) {
		if ( minSize == null ) {
			throw new IllegalArgumentException( "minimum size must not be null" );
		}
		if ( maxSize == null ) {
			throw new IllegalArgumentException( "maximum size must not be null" );
		}
		this.minSize = minSize;
		this.maxSize = maxSize;
	}

	public ItemDimensions getMaxSize() {
		return this.maxSize;
	}

	public ItemDimensions getMinSize() {
		return this.minSize;
	}

	/**
	 * Prüft, ob {@code dimensions} in der Größen-Range liegt.
	 *
	 * @param dimensions die zu prüfende Größe
	 * @return {@code true}, wenn der übergebene Wert in der Größen-Range liegt
	 */
	public boolean matches( final ItemDimensions dimensions ) {
		// The item is the receiver against the minimum, and the maximum is the receiver against
		// the item, so swapping either call changes the result. A null dimensions throws
		// NullPointerException.
		return dimensions.fitsWithin( this.minSize ) && this.maxSize.fitsWithin( dimensions );
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the same two fields that equals compares, so equal ranges get equal hashes.
		result = prime * result + ( this.maxSize == null ? 0 : this.maxSize.hashCode() );
		result = prime * result + ( this.minSize == null ? 0 : this.minSize.hashCode() );
		return result;
	}

	@Override
	public boolean equals( final Object obj ) {
		if ( this == obj ) {
			return true;
		}
		if ( obj == null ) {
			return false;
		}
		// Comparing exact classes means a subclass instance never equals a plain SizeRange, even
		// with the same bounds.
		if ( this.getClass() != obj.getClass() ) {
			return false;
		}
		final SizeRange other = (SizeRange) obj;
		if ( this.maxSize == null ) {
			if ( other.maxSize != null ) {
				return false;
			}
		}
		else if ( !this.maxSize.equals( other.maxSize ) ) {
			return false;
		}
		if ( this.minSize == null ) {
			if ( other.minSize != null ) {
				return false;
			}
		}
		else if ( !this.minSize.equals( other.minSize ) ) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Both bounds are non-null from the constructor, so the explicit toString call cannot
		// fail.
		return "Minimum: " + this.minSize.toString() + " / Maximum: " + this.maxSize;
	}

}
