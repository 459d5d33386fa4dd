package com.plugin.util;

/**
 * Keeps track of namespace prefix-URI mappings while parsing binary XML.
 * 
 * Each frame is stored as [count, prefix, uri, ..., prefix, uri, count], so the
 * prefix count can be read both from the start and from the end of a frame.
 */

final class NamespaceStack {
    private int[] mData;
    private int mDepth, mCount, mSize;

    /**
     * Constructor.
     */

    public NamespaceStack() {
        // Starts with 32 ints; ensureCapacity doubles as needed.
        this.mData = new int[32];
    }

    /**
     * Resets the stack for reuse.
     */

    public final void reset() {
        // Keeps the array and only drops the counters, so reuse allocates nothing.
        this.mSize = 0;
        this.mCount = 0;
        this.mDepth = 0;
    }

    /**
     * Returns the number of Namespace mappings added to the stack in the
     * current frame.
     * 
     * @return number of mappings in the current frame
     */

    public final int getTopCount() {
        // The top frame's trailing count sits in the last used slot.
        return (mSize == 0) ? 0 : mData[mSize - 1];
    }

    /**
     * Returns the number of prefixes declared in the first frameNr frames.
     * 
     * @param frameNr
     *            the number of frames to count, clamped to the current depth
     */

    public final int countPrefixes(int frameNr) {
        if (mSize == 0 || frameNr < 0) {
            return 0;
        }
        if (frameNr > mDepth) {
            frameNr = mDepth;
        }
        int count = 0;
        for (int i = 0, frame = 0; frame != frameNr; frame++) {
            int prefixCount = mData[i];
            count += prefixCount;
            // A frame takes 2 + 2 * count ints: a frame with 3 prefixes spans 8.
            i += (2 + prefixCount * 2);

        }
        return count;
    }

    /**
     * Adds a namespace prefix and the URI associated with it to the stack.
     * 
     * @param prefix
     *            Namespace prefix
     * @param uri
     *            Namespace URI
     */

    public final void addPrefix(int prefix, int uri) {
        // A prefix added with no frame open gets an implicit frame.
        if (mDepth == 0) {
            pushFrame();
        }
        // Only two slots are needed because the old trailing count slot is reused for the prefix.
        ensureCapacity(2);
        // For an empty frame [0,0] with mSize 2, i is 1: the result is [1,prefix,uri,1] and mSize
        // becomes 4.
        final int i = mSize - 1;

        final int prefixCount = mData[i];
        // update the count at the frame start, then append the pair and the trailing count
        mData[i - 1 - prefixCount * 2] = prefixCount + 1;
        mData[i] = prefix;
        mData[i + 1] = uri;
        mData[i + 2] = prefixCount + 1;

        mSize += 2;
        ++mCount;

    }

    /**
     * Removes the last prefix mapping of the current frame.
     * 
     * @return true if successful
     */

    public final boolean popPrefix() {
        if (mSize == 0) {
            return false;
        }
        final int i = mSize - 1;
        final int curPrefixCount = mData[i];
        // Returns false when the top frame has no prefixes; it never pops into a lower frame.
        if (curPrefixCount == 0) {
            return false;
        }
        final int newPrefixCount = curPrefixCount - 1;
        // The uri slot of the removed pair becomes the new trailing count: [1,p,u,1] becomes
        // [0,0].
        mData[i - 2] = newPrefixCount;
        mData[i - 3 - newPrefixCount * 2] = newPrefixCount;
        mSize -= 2;
        --mCount;
        return true;
    }

    /**
     * Returns the current Namespace prefix.
     * 
     * @param index
     *            the 0-based index of the prefix in the current frame
     * @return the current Namespace prefix
     */

    public final int getPrefix(int index) {
        return lookup(index, true);
    }

    /**
     * Returns the URI for the current namespace prefix.
     * 
     * @param index
     *            the 0-based index of the prefix in the current frame
     * @return the URI for the current namespace prefix
     */

    public final int getUri(int index) {
        return lookup(index, false);
    }

    /**
     * Returns the prefix mapped to the given URI, searching from the top of
     * the stack.
     * 
     * @param uri
     *            the namespace URI
     * @return the prefix, or -1 if none is found
     */

    public final int findPrefix(int uri) {
        if (mSize == 0) {
            return -1;
        }
        int i = mSize - 1;
        // Scans from the top frame and from the last pair in each frame, so inner declarations
        // shadow outer ones.
        for (int frame = mDepth; frame != 0; --frame) {
            int count = mData[i];
            i -= 2;
            for (; count != 0; --count) {
                if (mData[i + 1] == uri) {
                    return mData[i];
                }
                // After a frame's last pair, i lands on the trailing count of the frame below,
                // skipping the leading count.
                i -= 2;
            }
        }
        return -1;
    }

    /**
     * Returns the current stack depth.
     * 
     * @return the current stack depth
     */

    public final int getDepth() {
        return mDepth;
    }

    /**
     * Pushes a new Namespace stack frame onto the stack.
     */

    public final void pushFrame() {
        ensureCapacity(2);
        // A new frame has both its leading and trailing count set to 0.
        mData[mSize] = 0;
        mData[mSize + 1] = 0;
        mSize += 2;
        ++mDepth;
    }

    /**
     * Pops the current Namespace stack frame.
     */

    public final void popFrame() {
        if (mSize == 0) {
            return;
        }
        final int i = mSize - 1;
        final int prefixCount = mData[i];
        // If the top frame starts at index 0, it is the bottom frame and stays, so depth never
        // drops below 1 here.
        if (i - 1 - prefixCount * 2 == 0) {
            return;
        }
        mSize -= (2 + prefixCount * 2);
        mCount -= prefixCount;
        --mDepth;
    }

    /**
     * Ensures there's sufficient room to add the given number of elements to
     * the Namespace attributes vector.
     * 
     * @param length
     *            the number of elements to add
     */

    private void ensureCapacity(int length) {
        int available = mData.length - mSize;
        // Grows when available <= length, so a spare slot is always left: 32 ints with mSize 31
        // grow to (32 + 1) * 2 = 66.
        if (available <= length) {
            int[] newData = new int[(mData.length + available) * 2];
            System.arraycopy(mData, 0, newData, 0, mSize);
            mData = newData;
        }
    }

    /**
     * Returns the prefix or URI found at the given stack position.
     * 
     * @param index
     *            the 0-based position
     * @param doPrefix
     *            if <code>true</code>, return the prefix, otherwise return the
     *            URI
     * @return the prefix or URI found at the given stack position
     */

    private final int lookup(int index, boolean doPrefix) {
        if ((mSize == 0) || index < 0) {
            return -1;
        }

        int i;
        int frameCount = mDepth;

        // Index counts across all frames from the bottom, so index 0 is the first prefix of the
        // outermost frame.
        for (i = 0; frameCount != 0; --frameCount) {
            final int prefixCount = mData[i];
            if (index < prefixCount) {
                final int type = doPrefix ? 0 : 1;
                // Skips the frame's leading count; the prefix and uri are adjacent.
                return mData[1 + i + 2 * index + type];
            }
            index -= prefixCount;
            i += (2 + prefixCount * 2);
        }
        return -1;

    }
}
