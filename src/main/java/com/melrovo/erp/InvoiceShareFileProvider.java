/*
 * Adds nothing to FileProvider, so all content URI handling comes from the base class.
 */
package com.melrovo.erp;

import androidx.core.content.FileProvider;

public final class InvoiceShareFileProvider extends FileProvider {
}
