/*
 * Runs shell command lines by starting an su or sh process, writing each line to its standard
 * input and then an exit line, and collecting standard output and error. The list, array and
 * single-string entry points all pass through executeShell, which returns a CommandResult holding
 * the exit code and, optionally, the output text. Standard error is read on a second thread while
 * the calling thread reads standard output. Both readers finish before the exit code is awaited.
 */
package app.date

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader

object RootShell {
    const val SU_COMMAND = "su"
    const val SH_COMMAND = "sh"
    const val EXIT_COMMAND = "exit\n"
    const val LINE_SEPARATOR = "\n"

    @JvmStatic
    fun execCommandList(commands: List<String>?, isRoot: Boolean): CommandResult {
        return executeShell(commands?.toTypedArray(), isRoot, true)
    }

    @JvmStatic
    fun execCommandListMsg(commands: List<String>?, isRoot: Boolean, isNeedResultMsg: Boolean): CommandResult {
        return executeShell(commands?.toTypedArray(), isRoot, isNeedResultMsg)
    }

    @JvmStatic
    @JvmOverloads
    fun executeShell(commands: Array<String>?, isRoot: Boolean, isNeedResultMsg: Boolean = true): CommandResult {
        // Null or empty input returns -1 with null messages, and no process is started.
        if (commands == null || commands.isEmpty()) return CommandResult(-1, null, null)

        var process: Process? = null
        var os: DataOutputStream? = null
        var successReader: BufferedReader? = null
        var errorReader: BufferedReader? = null

        // Builders keep whatever was read before a failure while reading the output
        var successMsgBuilder: StringBuilder? = null
        var errorMsgBuilder: StringBuilder? = null

        // The result stays -1 if starting, writing or reading throws, because it is only assigned
        // from waitFor.
        var result = -1
        try {
            val cmdLine = if (isRoot) SU_COMMAND else SH_COMMAND
            process = Runtime.getRuntime().exec(cmdLine)

            os = DataOutputStream(process.outputStream)
            for (command in commands) {
                // Null entries, which callers from Java could pass, are skipped rather than
                // written.
                if (command == null) continue
                os.write(command.toByteArray())
                os.writeBytes(LINE_SEPARATOR)
                os.flush()
            }

            // The exit line makes the shell terminate after the commands, so both output streams
            // reach end of file and the read loops end.
            os.writeBytes(EXIT_COMMAND)
            os.flush()

            if (isNeedResultMsg) {
                successMsgBuilder = StringBuilder()
                errorMsgBuilder = StringBuilder()
            }

            // Both streams are drained before waitFor so the shell never blocks on a full pipe.
            successReader = BufferedReader(InputStreamReader(process.inputStream))
            errorReader = BufferedReader(InputStreamReader(process.errorStream))

            // These are copied into vals so the thread lambda captures fixed, non-null references.
            val errReader = errorReader
            val errBuilder = errorMsgBuilder
            val errorThread = Thread {
                try {
                    var line: String?
                    while (errReader.readLine().also { line = it } != null) {
                        // Lines are appended without separators, so the output lines "a" and "b"
                        // become "ab". When isNeedResultMsg is false the builder is null, so lines
                        // are read and discarded.
                        errBuilder?.append(line)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            errorThread.start()

            var s: String?
            while (successReader.readLine().also { s = it } != null) {
                successMsgBuilder?.append(s)
            }
            errorThread.join()

            result = process.waitFor()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                os?.close()
                successReader?.close()
                errorReader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // destroy runs on both the normal and the exception path.
            process?.destroy()
        }

        val successMsg = successMsgBuilder?.toString()
        val errorMsg = errorMsgBuilder?.toString()
        return CommandResult(result, successMsg, errorMsg)
    }

    @JvmStatic
    fun execCommand(command: String, isRoot: Boolean): CommandResult {
        return executeShell(arrayOf(command), isRoot, true)
    }

    @JvmStatic
    fun execCommandMsg(command: String, isRoot: Boolean, isNeedResultMsg: Boolean): CommandResult {
        return executeShell(arrayOf(command), isRoot, isNeedResultMsg)
    }

    // Checks whether a command can be run through su
    fun hasRootAccess(): Boolean {
        // Output is drained but not kept, and only exit code 0 counts as access. A failure to
        // start su leaves -1, which gives false.
        val result = execCommandMsg("echo root", true, false)
        return result.result == 0
    }

    class CommandResult(var result: Int, var successMsg: String?, var errorMsg: String?) {
        constructor(result: Int) : this(result, null, null)
    }
}
