// Stand-in for Brigadier's ParseResults: the parsed arguments, and the command or the error.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.ToIntFunction;

public class ParseResults<S> {
    public final CommandContext<S> context;
    public final ToIntFunction<CommandContext<S>> command;
    public final CommandSyntaxException error;

    public ParseResults(CommandContext<S> context, ToIntFunction<CommandContext<S>> command, CommandSyntaxException error) {
        this.context = context;
        this.command = command;
        this.error = error;
    }
}
