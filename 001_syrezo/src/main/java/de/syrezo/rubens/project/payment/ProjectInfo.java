package de.syrezo.rubens.project.payment;

import de.syrezo.franking.MailingProject;
import de.syrezo.rubens.common.ui.IconLoader;
import de.syrezo.rubens.project.AbstractAmOrder;
import de.syrezo.rubens.project.ProjectKind;

import java.util.function.Function;

import javax.swing.Icon;

/**
 * What the program knows of one project kind: its icon and the order that runs a mailing project
 * of the kind.
 */
public class ProjectInfo {

    /** How a mailing project of the kind is called. */
    public static final class Description {

        private final String displayName;

        private Description(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    private final ProjectKind kind;

    private final String iconPath;

    private final Function<MailingProject, AbstractAmOrder> orderFactory;

    public ProjectInfo(ProjectKind kind, String iconPath, Function<MailingProject, AbstractAmOrder> orderFactory) {
        this.kind = kind;
        this.iconPath = iconPath;
        this.orderFactory = orderFactory;
    }

    public ProjectKind getKind() {
        return kind;
    }

    public Icon getIcon() {
        return IconLoader.load(iconPath);
    }

    public AbstractAmOrder createOrder(MailingProject project) {
        return orderFactory.apply(project);
    }

    /** The name of the project's kind. */
    public Description describe(MailingProject project) {
        ProjectKind area = project.getArea() != null ? project.getArea() : kind;
        return new Description(area.getName());
    }
}
