/*
 * Describes what a file cell shows: a name, a size, and optional colors and a drawable, each left
 * unset when null. FileStateBuilder holds one FileState. Each setter replaces it with a copy that
 * differs in one field, so states built earlier keep their values.
 */
package ui.cell

data class FileState(
    val fileName: String = "",
    val fileSize: Long = 0L,
    val textColor: Int? = null,
    val iconColor: Int? = null,
    val backgroundColor: Int? = null,
    val backgroundDrawable: Int? = null
) {
    fun toBuilder(): FileStateBuilder {
        return FileStateBuilder(this)
    }

    class FileStateBuilder {
        /**
         * Starts from FileState's defaults, so any field with no setter call keeps its default
         * value.
         */
        private var state: FileState = FileState()

        constructor()
        constructor(state: FileState) {
            this.state = state
        }

        fun setFileName(name: String): FileStateBuilder {
            state = state.copy(fileName = name)
            return this
        }

        fun setFileSize(size: Long): FileStateBuilder {
            state = state.copy(fileSize = size)
            return this
        }

        fun setTextColor(color: Int): FileStateBuilder {
            state = state.copy(textColor = color)
            return this
        }

        fun setIconColor(color: Int): FileStateBuilder {
            state = state.copy(iconColor = color)
            return this
        }

        fun setBackgroundColor(color: Int): FileStateBuilder {
            state = state.copy(backgroundColor = color)
            return this
        }

        /**
         * Unlike the color setters, this one takes Int?, so passing null clears a drawable that
         * was set earlier.
         */
        fun setBackgroundDrawable(drawable: Int?): FileStateBuilder {
            state = state.copy(backgroundDrawable = drawable)
            return this
        }

        /**
         * Returns the held instance itself, so two build() calls with no setter between them
         * return the same object.
         */
        fun build(): FileState {
            return state
        }
    }
}
