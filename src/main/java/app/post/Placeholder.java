package app.post;

/**
 * The breaking-news answer: its title is the line the home screen scrolls.
 */
public class Placeholder {
    public String title;
}
