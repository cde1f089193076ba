/*
 * Checked exception carrying a message, declared by Trainer.Train.
 */
package zaltanix;

class TrainingException extends Exception
{
	TrainingException(final String msg)
	{
		super(msg);
	}
}
