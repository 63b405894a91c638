// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.mutant;

/**
 * Settings of a data source (mutant_serve.meta), one class per source type.
 */
public interface SourceMeta {
}
