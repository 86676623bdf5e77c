/*
 * Specializes CommonAdapter for ShowCell items, passing it ShowCell's class.
 */
package renlabex.ui.show

import renlabex.ui.cell.CommonAdapter

class ShowAdapter : CommonAdapter<ShowCell>(ShowCell::class.java)
