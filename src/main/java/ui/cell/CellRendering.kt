/*
 * Holds a cell's click callback and FileState as read-only values. A mutable builder, which
 * toBuilder() can seed from an existing rendering, lets callers change either value and build a
 * new rendering.
 */
package ui.cell

class CellRendering(builder: CellRenderingBuilder) {
    val onCellClicked: () -> Unit = builder.onCellClicked

    val state: FileState = builder.state

    constructor() : this(CellRenderingBuilder())

    fun toBuilder(): CellRenderingBuilder {
        return CellRenderingBuilder(this)
    }

    class CellRenderingBuilder {
        var onCellClicked: () -> Unit = {}

        var state = FileState()

        constructor()
        constructor(rendering: CellRendering = CellRendering()) : this() {
            onCellClicked = rendering.onCellClicked
            state = rendering.state
        }

        fun withOnCellClicked(onCellClicked: () -> Unit): CellRenderingBuilder {
            this.onCellClicked = onCellClicked
            return this
        }

        /**
         * Runs the lambda on the current state and keeps whatever it returns; for example,
         * updateState { copy(fileSize = 10L) } changes only the size.
         */
        fun updateState(stateUpdate: FileState.() -> FileState): CellRenderingBuilder {
            this.state = state.stateUpdate()
            return this
        }

        fun build(): CellRendering {
            return CellRendering(this)
        }
    }
}
