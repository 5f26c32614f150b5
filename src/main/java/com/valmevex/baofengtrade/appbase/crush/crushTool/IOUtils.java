/*
 * Reads an input stream line by line into one newline-joined string, optionally keeping only lines
 * a predicate accepts and capping their number, and closes the reader afterwards. The two shorter
 * readToString overloads delegate to the three-argument one with an accept-all filter and -1 for
 * no limit.
 */
package com.valmevex.baofengtrade.appbase.crush.crushTool;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.internal.util.Predicate;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

/**
 * Utilities to make manipulation of {@link java.io.InputStream input streams} more comfortable.
 *
 */
public final class IOUtils {

    private IOUtils() {
    }

    /**
     * Default filter that accepts every line.
     */
    private static final Predicate<String> ACCEPT_ALL = new Predicate<String>() {
        @Override
        public boolean apply(String input) {
            return true;
        }
    };

    /**
     * Read the contents of given input stream to a string.
     *
     * @param is The input stream to read.
     *
     * @return The contents of the input stream.
     *
     * @throws IOException If an error occurs while reading the input stream.
     */
    @NonNull
    public static String readToString(@NonNull InputStream is) throws IOException {
        return readToString(is, ACCEPT_ALL, -1);
    }

    /**
     * Reads the contents of given input stream to a string.
     *
     * @param is The input stream to read.
     * @param filter Function to filter results by lines.
     *
     * @return The accepted lines of the input stream, joined by newlines.
     *
     * @throws IOException If an error occurs while reading the input stream.
     */
    @NonNull
    public static String readToString(@NonNull InputStream is,
                                      Predicate<String> filter) throws IOException {
        return readToString(is, filter, -1);
    }

    /**
     * Reads the contents of given input stream to a string.
     *
     * @param is The input stream to read.
     * @param filter Function to filter results by lines.
     * @param maxLines Maximum number of lines to return. -1 defaults to
     *                 return all lines.
     *
     * @return The accepted lines of the input stream, joined by newlines.
     *
     * @throws IOException If an error occurs while reading the input stream.
     */
    @NonNull
    public static String readToString(@NonNull InputStream is,
                                      Predicate<String> filter, int maxLines) throws IOException {
        BufferedReader reader = null;

        try {
            // Uses an 8192-character buffer; because the reader wraps is, closing it in the
            // finally also closes the caller's stream.
            reader = new BufferedReader(new InputStreamReader(is), 8192);

            // -1 keeps every line in a plain LinkedList; any other value uses a BoundedLinkedList
            // built with maxLines.
            List<String> results = maxLines == -1 ?
                    new LinkedList<String>() : new BoundedLinkedList<String>(maxLines);

            String line;
            while ((line = reader.readLine()) != null) {
                // filter lines
                if (filter.apply(line)) {
                    results.add(line);
                }
            }

            // Joined with no trailing newline: lines a and b give a, newline, b, and an empty
            // stream gives an empty string.
            return TextUtils.join("\n", results);

        } finally {
            // Runs even when reading throws, and its own close error is swallowed, so the reading
            // exception is the one that propagates.
            closeQuietly(reader);
        }
    }

    /**
     * Closes a given {@link Closeable}s and suppresses eventually occurring
     * {@link IOException}s.
     *
     * @param closeable a {@link Closeable}.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        // Null is ignored and an IOException from close is discarded; other exception types still
        // propagate.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignore) {
            // Do nothing.
        }
    }

}
