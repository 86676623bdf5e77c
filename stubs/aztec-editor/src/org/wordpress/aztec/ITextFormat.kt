// Stand-in for WordPress Aztec (not served): the marker type of a text format the editor applies.
package org.wordpress.aztec

/**
 * A format that can be active in a range of an [AztecText].
 */
interface ITextFormat
