package com.quatara.game;

/**
 * The last positions of a player box, each with the time it was taken, oldest first.
 */
public class Tail
{
    public static class Pos
    {
        public float x, y;
        public long time;
    }

    private final Pos[] positions;
    private int count, first, iterated;

    public Tail(int capacity)
    {
        positions = new Pos[capacity];
        for (int i = 0; i < capacity; i++)
            positions[i] = new Pos();
    }

    public void add(float x, float y)
    {
        // A full tail overwrites its oldest position.
        Pos pos = positions[(first + count) % positions.length];
        if (count < positions.length)
            count++;
        else
            first = (first + 1) % positions.length;
        pos.x = x;
        pos.y = y;
        pos.time = System.currentTimeMillis();
    }

    public void beginIteration()
    {
        iterated = 0;
    }

    public Pos next()
    {
        if (iterated >= count)
            return null;
        return positions[(first + iterated++) % positions.length];
    }
}
