// Stand-in for Brigadier's CommandDispatcher: a command tree, parsed a word at a time.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Literals match by name and arguments by their type. A word that fits no child, or input that
     * stops before a command, gives results with an error and no command.
     */
    public ParseResults<S> parse(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S> next = null;
            CommandSyntaxException error = new CommandSyntaxException("Unknown or incorrect argument: " + word);
            for (ArgumentBuilder<S> child : node.children) {
                if (child.type == null) {
                    if (child.name.equals(word)) {
                        next = child;
                        break;
                    }
                    continue;
                }
                try {
                    arguments.put(child.name, child.type.parse(word));
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) {
                return new ParseResults<>(new CommandContext<>(source, arguments), null, error);
            }
            node = next;
        }
        CommandSyntaxException incomplete = node.command == null ? new CommandSyntaxException("Unknown or incomplete command: " + input) : null;
        return new ParseResults<>(new CommandContext<>(source, arguments), node.command, incomplete);
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.error != null) {
            throw parse.error;
        }
        return parse.command.applyAsInt(parse.context);
    }
}
