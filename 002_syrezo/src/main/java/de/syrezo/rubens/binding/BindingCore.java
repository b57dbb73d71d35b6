package de.syrezo.rubens.binding;

/**
 * Core class of a binding. This is the implementation of a {@link Binding}.
 *
 */
public class BindingCore implements Binding{

	private AbstractBinding componentBinding;
	private PropertyWatcher modelBinding;
	private BindingTarget target;
	/**
	 * Guards against echo: while the target is writing to one side, change notifications from the
	 * other side are dropped instead of looping back.
	 */
	private volatile boolean updating;
	
	/**
	 * 
	 * @param target the {@link BindingTarget} that should be updated on changes.
	 */
	protected BindingCore(BindingTarget target) {
		super();
		this.target = target;
	}

	/**
	 * set the component-binding part of this binding.
	 * 
	 * @param componentBinding the component-binding part
	 */
	protected void setComponentBinding(AbstractBinding componentBinding) {
		this.componentBinding = componentBinding;
	}
	
	/**
	 * set the model-binding part of this binding.
	 * 
	 * @param modelBinding the model-binding part
	 */
	protected void setModelBinding(PropertyWatcher modelBinding) {
		this.modelBinding = modelBinding;
	}
	
	public void unbind() {
		componentBinding.unbind();
		modelBinding.unwatch();
	}

	public void modelChanged() {
		if(!updating) {
			updating=true;
			try {
				// The target gets the model and the property name, not the new value, and must read it
				// itself.
				target.setPropertyValue(modelBinding.getModel(), modelBinding.getPropertyName());
			} finally {
				updating=false;
			}
		}
	}

	public void componentChanged() {
		if(!updating) {
			updating=true;
			try {
				target.setValue(componentBinding.getComponent());
			} finally {
				updating=false;
			}
		}		
	}
}
