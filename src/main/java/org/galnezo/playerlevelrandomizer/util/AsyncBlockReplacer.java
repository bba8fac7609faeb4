/*
 * Spreads sphere-shaped block replacements over many server ticks. scheduleReplacement queues a
 * task that keeps its own scan cursor. register hooks processQueue to the end of every server
 * tick; processQueue takes up to three tasks from the head, lets each visit a share of a
 * 200-position budget, and puts unfinished ones back at the tail. Queued tasks therefore advance
 * in turns, and all state is static.
 */
package org.galnezo.playerlevelrandomizer.util;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3481;

public class AsyncBlockReplacer {

    /**
     * FIFO order. Unfinished tasks rejoin at the tail, which gives round-robin progress.
     */
    private static final Queue<ReplacementTask> taskQueue = new ArrayDeque<>();

    // Protection: Very conservative budget per tick
    private static final int BLOCKS_PER_TICK = 200;
    /**
     * With 3 or more tasks queued, each gets 200 / 3 = 66 positions per tick. A lone task gets all
     * 200.
     */
    private static final int TASKS_PER_TICK = 3;
    /**
     * When full, scheduling discards the oldest tasks even if half done, and their partial
     * replacements stay in the world.
     */
    private static final int MAX_QUEUED_TASKS = 12;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> processQueue());
    }

    /**
     * Scans the cube from -radius to +radius on each axis around center. A negative radius
     * finishes on its first turn with nothing placed.
     */
    public static void scheduleReplacement(class_3218 world, class_2338 center, int radius, class_2680 targetState) {
        // Protection: Drop the oldest tasks when the queue is full
        while (taskQueue.size() >= MAX_QUEUED_TASKS) {
            taskQueue.poll();
        }
        taskQueue.add(new ReplacementTask(world, center, radius, targetState));
    }

    private static void processQueue() {
        if (taskQueue.isEmpty()) return;

        // tasksToProcess never exceeds the queue size and re-queued tasks go to the tail, so no
        // task runs twice in one tick.
        int tasksToProcess = Math.min(TASKS_PER_TICK, taskQueue.size());
        // Integer division drops the remainder (200 / 3 = 66, so 198 positions per tick), and
        // Math.max keeps the budget at 1 or more.
        int blockBudget = Math.max(1, BLOCKS_PER_TICK / tasksToProcess);

        for (int i = 0; i < tasksToProcess; i++) {
            ReplacementTask task = taskQueue.poll();
            if (task == null) return;
            if (!task.process(blockBudget)) {
                taskQueue.add(task); // Re-queue if not finished
            }
        }
    }

    private static class ReplacementTask {
        private final class_3218 world;
        private final class_2338 center;
        private final int radius;
        private final class_2680 targetState;

        /**
         * Offsets relative to center. They persist between process calls so a paused scan resumes
         * exactly where it stopped.
         */
        private int currentX, currentY, currentZ;

        public ReplacementTask(class_3218 world, class_2338 center, int radius, class_2680 targetState) {
            this.world = world;
            this.center = center;
            this.radius = radius;
            this.targetState = targetState;
            this.currentX = -radius;
            this.currentY = -radius;
            this.currentZ = -radius;
        }

        /**
         * Returns false when the budget runs out mid-scan, and true once the whole cube is
         * visited. The budget check comes before a position is handled, so the paused position is
         * the first one handled next turn.
         */
        public boolean process(int limit) {
            int processed = 0;

            // Resume where the previous tick stopped (X -> Y -> Z)
            for (; currentX <= radius; currentX++) {
                for (; currentY <= radius; currentY++) {
                    for (; currentZ <= radius; currentZ++) {

                        if (processed >= limit) return false; // Turn budget reached, pause for next tick

                        // Safety check: Only process blocks within a sphere
                        if (currentX * currentX + currentY * currentY + currentZ * currentZ <= radius * radius) {
                            class_2338 pos = center.method_10069(currentX, currentY, currentZ);
                            this.replaceSafely(pos);
                        }

                        // Every position in the cube counts against the budget
                        processed++;
                    }
                    // Reset only after a Z loop completes, so the next Y row scans Z from the
                    // start.
                    currentZ = -radius;
                }
                currentY = -radius;
            }

            // All positions have been visited
            return true; 
        }

        /**
         * Returns without placing if method_37116 is false for the position's chunk, or if the
         * existing state is air, a listed block, in tag field_16443, or has a block entity.
         */
        private void replaceSafely(class_2338 pos) {
            // Chunk check
            if (!world.method_37116(class_1923.method_37232(pos))) return;

            class_2680 existing = world.method_8320(pos);

            // Skip protected blocks
            if (existing.method_26215() || existing.method_27852(class_2246.field_9987) || // air or bedrock
                existing.method_27852(class_2246.field_10382) || existing.method_27852(class_2246.field_10164) ||
                existing.method_27852(class_2246.field_10316) || existing.method_27852(class_2246.field_10027) ||
                existing.method_27852(class_2246.field_10398) || existing.method_27852(class_2246.field_10613) ||
                existing.method_27852(class_2246.field_10260) || existing.method_27852(class_2246.field_10034) ||
                existing.method_27852(class_2246.field_10380) || existing.method_27852(class_2246.field_10443) ||
                existing.method_26164(class_3481.field_16443) ||
                existing.method_31709()) { // has_block_entity
                return;
            }

            // Set block
            try {
                // Any RuntimeException is swallowed, so one failed position does not abort the
                // task or the tick.
                world.method_8501(pos, targetState);
            } catch (RuntimeException e) {
                // Ignore failed placements
            }
        }
    }
}
