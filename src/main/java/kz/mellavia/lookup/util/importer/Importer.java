/*
 * Declares a data loader with a default asynchronous variant.
 */
package kz.mellavia.lookup.util.importer;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

public interface Importer<T> {

    Collection<T> importData();

    default CompletableFuture<Collection<T>> importDataAsync() {
        // Runs importData on the default async executor; exceptions complete the future
        // exceptionally.
        return CompletableFuture.supplyAsync(this::importData);
    }
}
